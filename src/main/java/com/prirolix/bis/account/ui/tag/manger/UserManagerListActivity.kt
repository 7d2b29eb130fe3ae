/*
 * Compose screen that lists tags from TagManagerViewModel in one of two modes. In normal mode,
 * tapping a row opens its member list and an add button sits below the list. In select mode,
 * tapping toggles a row's check mark and a bottom delete menu replaces the add button. All state
 * lives in the view model (mode flag, tag list, loading flag, dialog flags, tagNumber); the
 * composables only read it and forward clicks to view-model methods. The add and delete dialogs
 * are composed on every pass, and the view model's flags decide whether they show.
 */
package com.prirolix.bis.account.ui.tag.manger

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.api.account.Tag
import com.prirolix.bis.account.R
import com.prirolix.bis.account.ui.tag.BaseColorComposeActivity
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.ui.AddButtonCompose
import com.prirolix.bis.common.ui.ConfirmTitleDialog
import com.prirolix.bis.common.ui.InputSingleLineTextDialog
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.divColor
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.lightClickText
import com.prirolix.lib.base.ui.theme.primary

class UserManagerListActivity : BaseColorComposeActivity() {
    // Filled in from the launching intent's extras
    @JvmField
    var wtId: String? = null

    /**
     * Activity-scoped view model that holds all screen state read by the composables below.
     */
    private val viewModel by viewModels<TagManagerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setTitleStr("标签")
    }

    @Composable
    override fun BoxScope.Content() {
        ContentPage()
    }


    /**
     * Hands the base class the same instance this screen reads from.
     */
    override fun getViewModel(): BaseViewModel = viewModel

    @Composable
    fun ContentPage() {
        val isSelectModel = viewModel.isSelectModel
        val list = viewModel.listTags
        val isLoading = viewModel.isLoading
        // While loading, neither the empty view nor the list is drawn, so the empty state does not
        // flash before data arrives; only the dialogs below are composed.
        if (!isLoading.value) {//过了loading状态
            // With no tags there is no way into select mode, since TitleRightAction hides the
            // delete toggle when listTags is empty.
            if (list.isEmpty()) {
                Column(modifier = Modifier.padding(horizontal = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    EmpView(CommonR.drawable.common_empty_tag, 34.dp, "暂无标签")
                    // A transparent 36dp divider used purely as vertical spacing.
                    HorizontalDivider(thickness = 36.dp, color = Color.Transparent)
                    AddButtonCompose(text = "新建标签") {
                        viewModel.onShowAddTag()
                    }
                }
            } else {
                Column(horizontalAlignment = Alignment.Start) {
                    // weight(1f) lets the list take the remaining height so the add button or
                    // delete menu stays pinned beneath it.
                    LazyColumn(modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        items(list) { item ->
                            TagItem(item)
                        }
                    }
                    // Exactly one of the add button and the bottom delete menu is shown, chosen by
                    // isSelectModel.
                    if (!isSelectModel.value) {
                        AddButtonCompose(text = "新建标签") {
                            viewModel.onShowAddTag()
                        }
                    }
                    if (isSelectModel.value) {
                        BottomOptionMenu(Modifier.fillMaxWidth(), delete = {
                            viewModel.showDelTagDialog()
                        })

                    }

                }
            }
        }
        // The typed name from the dialog's confirm button is passed to onConfirmAddTag; cancelling
        // goes to dismissAddTagDialog.
        InputSingleLineTextDialog("新建标签", "请输入标签名称", "下一步", viewModel.isShowAddTagDialog.value,
            onClickDisagree = {
                viewModel.dismissAddTagDialog()
            }, onConfirm = {
                viewModel.onConfirmAddTag(it)
            })

        // The first lambda dismisses the dialog and the second runs deleteTag.
        ConfirmTitleDialog(viewModel.isShowDelTagDialog.value, "确认删除标签？", "标签内的好友不会被删除", {
            viewModel.dismissDelTagDialog()
        }, {
            viewModel.deleteTag()
        }, config = "结束"
        )
    }

    @Composable
    private fun TagItem(item: Tag) {
        val isSelectModel = viewModel.isSelectModel
        Row(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.primaryContainer)
                .padding(horizontal = 16.dp)
                .clickable {
                    // The same row click checks or unchecks the tag in select mode and opens its
                    // member list otherwise.
                    if (isSelectModel.value) {
                        viewModel.setChecked(item)
                    } else {
                        viewModel.startUserListPage(item)
                    }

                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isSelectModel.value) {
                // Reads the tag's own _select state, so a setChecked call that changes it redraws
                // just this icon.
                val selectIcon = if (item._select.value) {
                    painterResource(id = R.drawable.account_select)
                } else {
                    painterResource(id = R.drawable.account_un_select)
                }
                Icon(selectIcon, "", Modifier
                    .padding(end = 8.dp)
                    .size(20.dp), Color.Unspecified)

            }
            Row(Modifier.weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // weight(1f, fill = false) lets a long name shrink and end in an ellipsis while
                // the count beside it stays fully visible; for example, a name wider than the row
                // still shows "(12)" after it.
                Text(item.tagName, Modifier.weight(1f, fill = false), overflow = TextOverflow.Ellipsis, maxLines = 1,
                    minLines = 1, style = MaterialTheme.typography.primary)
                Text("(${item.memberCount})", textAlign = TextAlign.Center, maxLines = 1, style = MaterialTheme.typography.titleLarge)
            }
            // The forward arrow is shown only in normal mode, where a tap navigates.
            if (!isSelectModel.value) {
                Image(painterResource(id = CommonR.drawable.common_go), null)
            }
        }
    }


    @Composable
    override fun TitleRightAction() {
        val isSelectModel = viewModel.isSelectModel
        // The mode toggle appears only when there is at least one tag.
        if (viewModel.listTags.isNotEmpty()) {
            Box(modifier = Modifier
                .padding(end = 12.dp)
                .height(44.dp)
                .clickable {
                    viewModel.switchSelectModel()
                }, contentAlignment = Alignment.CenterEnd) {
                Text(
                    if (!isSelectModel.value) "删除" else "取消", style = MaterialTheme.typography.lightClickText
                )
            }
        }
    }


    @Composable
    fun BottomOptionMenu(modifier: Modifier, delete: () -> Unit) {
        // This divider is emitted into the caller's Column, so the modifier argument applies only
        // to the row below it.
        HorizontalDivider(thickness = .5.dp, color = MaterialTheme.colorScheme.divColor)
        Row(modifier
            .padding(bottom = 22.dp)
            .fillMaxWidth()
            .height(48.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier
                .debounceClickable {
                    delete()
                }, horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(painterResource(id = R.drawable.account_tag_del), "", Modifier.size(20.dp), Color.Unspecified)

                // Shows tagNumber in parentheses after the label; a value of 3 renders as "(3)".
                Text("删除所选(${viewModel.tagNumber.value})", style = MaterialTheme.typography.error.copy(fontSize = 12.sp))
            }
        }
    }


}
