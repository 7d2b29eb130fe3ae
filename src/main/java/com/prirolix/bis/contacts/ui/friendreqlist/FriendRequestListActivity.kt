/*
 * Shows a screen of incoming friend requests and lets the user select and delete them. On creation
 * the activity marks requests read and loads the list through FriendRequestListViewModel, which
 * holds all screen state; the composables read that state directly and recompose when it changes.
 * Content picks between the request list, an empty view and the failure placeholder according to
 * the page state. Each row is drawn by a composable that ComposeServiceManager returns for the
 * item's class name. The title action toggles selection mode, and the bottom delete button opens a
 * confirm dialog whose confirm hands deletion back to the view model.
 */
package com.prirolix.bis.contacts.ui.friendreqlist

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.api.contacts.ContactsRouterPath
import com.prirolix.api.home.ComposeServiceManager
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.SearchButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.contacts.R
import com.prirolix.bis.contacts.compose.contactsBubbleText
import com.prirolix.bis.contacts.compose.contactsError
import com.prirolix.bis.contacts.repo.resp.UserApplyFriendsVo
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getPrimary

class FriendRequestListActivity : BaseComposeActivity() {

    /**
     * Scoped to this activity by viewModels, so it outlives configuration changes; every
     * composable below reads and changes state only through this instance.
     */
    private val requestViewModel by viewModels<FriendRequestListViewModel>()

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun getTitleContainerColor(): Color =
        MaterialTheme.colorScheme.primaryContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls run on every onCreate, including recreation after a configuration change, so
        // the list is fetched again even though the retained view model may already hold it.
        requestViewModel.setRead()
        requestViewModel.getApplyFriendList()
    }

    @Composable
    override fun BoxScope.Content() {
        val requestFiendList = requestViewModel.requestFiendList

        val selectModel = requestViewModel.isSelectModel

        val selectCount = requestViewModel.selectCount

        val showDeleteApplyDialog = requestViewModel.showDeleteApplyDialog

        val statePage = requestViewModel.statePage

        // Only Success and Failed render anything here; any other UIState leaves the content area
        // blank. The .value reads subscribe Content to recomposition when these states change.
        if (statePage.value is UIState.Success) {
            if (requestFiendList.isNotEmpty()) {
                FriendRequestList(
                    requestFiendList,
                    selectModel.value, selectCount.value,
                    showDeleteApplyDialog.value
                )
            } else {
                // An empty list under Success shows the shared empty-notice image with a fixed
                // message instead of the search bar and list.
                EmpView(
                    com.prirolix.bis.common.R.drawable.common_empty_notice, 161.dp, "暂无好友申请"
                )
            }

        } else if (statePage.value is UIState.Failed) {
            (statePage.value as UIState.Failed).placeHolder()
        }
    }

    override fun getViewModel(): BaseViewModel {
        return requestViewModel
    }

    @Composable
    private fun FriendRequestList(
        list: List<UserApplyFriendsVo>,
        isSelectModel: Boolean,
        selectCount: Int,
        showDeleteApplyDialog: Boolean
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // In selection mode the 44.dp bottom padding matches the delete button's 44.dp height,
            // so the overlaid button does not cover the last rows.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (isSelectModel) 44.dp else 0.dp)
            ) {
                SearchButton(stringResource(R.string.contacts_search)) {
                    ContactsRouterPath.toSearchFiendPage()
                }
                // weight with fill set to false lets the list shrink to its content but never grow
                // past the space left under the search button.
                LazyColumn(
                    Modifier
                        .padding(top = 6.dp)
                        .fillMaxWidth()
                        .weight(
                            1f,
                            false
                        )
                ) {
                    // Row keys join the request id, avatar, applicant id and status, so a status
                    // change gives the row a new key and it is rebuilt rather than updated. The
                    // request id keeps two requests from one applicant apart, as Compose rejects
                    // duplicate keys.
                    items(list, key = { "${it.id}${it.applyAvatar}${it.applyWtId}${it.applyStatus}" }) { data ->
                        val composable = ComposeServiceManager.getComposable(data.javaClass.name)
                        // When no composable is registered for the item's class, the row renders
                        // nothing and only an error is logged.
                        composable?.ComposeItem(data) ?: Log.e(
                            "compose error ",
                            "no data type  is not show data view"
                        )
                    }
                }
            }

            // Placed after the Column in the same Box, so it is drawn on top of the list and
            // pinned to the bottom edge; it renders nothing outside selection mode.
            DeleteButton(isSelectModel, selectCount, Modifier.align(Alignment.BottomCenter))

            // Visibility comes from the view model flag; cancelling hides it through the view
            // model, while confirming only starts the delete, leaving any hiding to the view
            // model.
            ConfirmDialog(
                isShow = showDeleteApplyDialog,
                tips = "确定删除所选记录？",
                onClickDisagree = { requestViewModel.hideDeleteApplyDialog() },
                confirm = { requestViewModel.deleteFriendRequestHistory() })
        }
    }

    @Composable
    private fun DeleteButton(isSelectModel: Boolean, count: Int, modifier: Modifier) {
        if (isSelectModel) {
            // The icon follows the selection count: with 0 selected the unchecked icon and plain
            // tip show, with 3 selected the delete icon and the count tip formatted with 3.
            val ct = if (count == 0) R.drawable.contacts_uncheck else
                R.drawable.contacts_req_friend_del

            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .debounceClickable {
                        // Taps with nothing selected are ignored, so the confirm dialog can only
                        // open when at least one request is selected.
                        if (count > 0) {
                            requestViewModel.showDeleteApplyDialog()
                        }
                    }, contentAlignment = Alignment.Center,
            ) {
                if (count == 0) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            painterResource(ct), "",
                            modifier = Modifier.size(20.dp),
                        )
                        Text(
                            text = stringResource(R.string.contacts_delete_tips),
                            style = MaterialTheme.typography.contactsBubbleText,
                        )
                    }

                } else {

                    Column(horizontalAlignment = Alignment.CenterHorizontally) {

                        // Color.Unspecified as tint keeps the delete drawable's own colours, while
                        // the zero-count icon above takes the default content tint.
                        Icon(
                            painterResource(ct), "",
                            modifier = Modifier.size(20.dp),
                            androidx.compose.ui.graphics.Color.Unspecified
                        )
                        Text(
                            text = stringResource(R.string.contacts_delete_num_tips, count),
                            style = MaterialTheme.typography.contactsError.copy(fontSize = 12.sp)
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun ActionBtn(isSelectModel: Boolean) {
        // Reads state itself rather than taking it as parameters, so the toggle only appears once
        // the list loaded and is non-empty; selection mode cannot be entered on an empty screen.
        val statePage = requestViewModel.statePage
        val requestFiendList = requestViewModel.requestFiendList
        if (statePage.value is UIState.Success && requestFiendList.isNotEmpty()) {
            Text(
                text = stringResource(
                    if (isSelectModel) R.string.contacts_request_cancel_btn
                    else R.string.contacts_request_del_btn
                ),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .clip(MaterialTheme.shapes.small)
                    .clickable {
                        // Passes the inverse of the mode captured at composition; the view model's
                        // change triggers recomposition, which updates both the label and the
                        // list.
                        requestViewModel.setSelectModel(!isSelectModel)
                    }
                    .padding(8.dp),
                style = getPrimary(MaterialTheme.typography)
            )
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.contacts_new_fried)
    }

    @Composable
    override fun TitleRightAction() {
        super.TitleRightAction()
        // Reading .value here makes the title action recompose when selection mode changes,
        // swapping between the delete and cancel labels.
        ActionBtn(requestViewModel.isSelectModel.value)
    }
}
