/*
 * Builds a screen that searches for users and groups and lets the user send a friend or group-join
 * request from a result. The top bar's search field writes each change to
 * SearchViewModel.onKeyChange, and the view model's searchResult list is drawn as rows by
 * SearchUserCompose. A row's button calls showRequestFriendDialog with its item; the selected item
 * (showDialogData) and the visibility flag (showRequestFriendDialog) then drive one of two
 * InputTextDialogs. Tapping elsewhere on a row asks the view model to open a group page or a user
 * card. TextButton33 draws the pill-shaped apply button.
 */
package com.prirolix.bis.contacts.ui.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.ui.InputTextDialog
import com.prirolix.bis.common.ui.SearchComposeCancel
import com.prirolix.bis.contacts.R
import com.prirolix.lib.base.ui.BaseViewModel
import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.contacts.repo.resp.SearchUser
import com.prirolix.lib.base.ui.theme.INPUT_HINT_999999
import com.prirolix.lib.base.ui.theme.btnText

class SearchUserActivity : BaseComposeActivity() {
    /**
     * Created on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private val searchViewModel by lazy { ViewModelProvider(this).get(SearchViewModel::class.java) }

    override fun getViewModel(): BaseViewModel = searchViewModel

    /**
     * Re-submits the current key on every resume, including the first start, so the search runs
     * again whenever the screen returns to the foreground. The "" + prefix makes the argument a
     * String whatever the value's type.
     */
    override fun onResume() {
        super.onResume()
        //相当于用户再次输入
        searchViewModel.onKeyChange("" + searchViewModel.searchKey.value)
    }

    @Composable
    override fun BoxScope.Content() {
        val searchResult = searchViewModel.searchResult
        val showDialogData = searchViewModel.showDialogData
        val showRequestFriendDialog = searchViewModel.showRequestFriendDialog
        val state by remember { searchViewModel.statePage }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier
                    .padding(start = 16.dp)
            ) {
                // The key joins avatar, name, friendsStatus and memberStatus, so a status change
                // gives the row a new key. The position is prefixed so that two results with all
                // four fields equal still get distinct keys.
                itemsIndexed(searchResult, key = { index, user ->
                    "$index|" + user.avatar + user.name + user.friendsStatus + user.memberStatus
                }) { _, user ->
                    SearchUserCompose(user) {
                        searchViewModel.showRequestFriendDialog(it)
                    }
                }
                // Shows the empty view only after a successful load that returned nothing, so
                // loading and error states add no row. The cast is repeated inside because a
                // delegated property can't be smart-cast, and searchEmpty may be null, in which
                // case the item draws nothing.
                if (state is UIState.Success && searchResult.isEmpty()) {
                    item("empty", "emptyView") {
                        (state as? UIState.Success)?.searchEmpty?.invoke()
                    }
                }
            }
            // A dialog is composed only while an item is selected; whether it shows is controlled
            // separately by the flag, so hiding it keeps the selected item.
            showDialogData.value?.let { info ->
                if (info.isGroupInfo()) {
                    // Group branch: a null groupNumber is sent as an empty string, and the literal
                    // 3 is passed through unchanged.
                    InputTextDialog(
                        title = "入群申请", 
                        inputHint = "请输入备注(15字以内)", 
                        btnText = "申请",
                        isDialogVisible = showRequestFriendDialog.value,
                        onClickDisagree = { searchViewModel.hideRequestDialog() },
                        onSendRequest = { searchViewModel.requestJoinGroup(info.groupNumber?:"", 3) }
                    )
                }else{
                    // The trailing lambda receives the typed remark as it; the dialog is hidden
                    // before the request is sent.
                    InputTextDialog(
                        title = stringResource(R.string.contacts_title),
                        inputHint = stringResource(R.string.contacts_input_hint), 
                        btnText = stringResource(R.string.contacts_friend_req_btn),
                        isDialogVisible = showRequestFriendDialog.value,
                        inputType = KeyboardOptions.Default,
                        onClickDisagree = { searchViewModel.hideRequestDialog() }
                    ) {
                        //申请好友
                        searchViewModel.hideRequestDialog()
                        // Reads the selected item at click time rather than using the captured
                        // info.
                        searchViewModel.requestFriend(showDialogData.value, it)
                    }
                }
            }
        }
    }

    @Composable
    override fun isCustomTopBar(): Boolean = true

    @Composable
    override fun CustomTopBarCompose() {
        val searchKey = searchViewModel.searchKey
        // Top padding equals the status bar height, so the search field starts just below it.
        Box(
            modifier = Modifier
                .padding(
                    top = WindowInsets.statusBars.asPaddingValues()
                        .calculateTopPadding()
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // query is bound to the view model's key, so the field shows what onKeyChange stored;
            // cancel closes the activity.
            SearchComposeCancel(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                query = searchKey.value,
                cornerRadius = 12.dp,
                horizontalPadding = 16.dp,
                onQueryChange = searchViewModel::onKeyChange,
                onCancel = ::finish
            )
        }
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }
    
}

@Composable
fun SearchUserCompose(
    item: SearchUser,
    onRequest : (SearchUser) -> Unit
){
    val viewModel = viewModel<SearchViewModel>()
    // Keyed on type, addStatus and memberStatus, so the label is recomputed when any of them
    // changes. For example, a group the user has already joined gets contacts_group_apply_added,
    // and a user not yet added gets contacts_apply.
    val addLabelRes by remember(item.type, item.addStatus, item.memberStatus) {
        derivedStateOf {
            if (item.isGroupInfo()) {
                if (item.isJoinGroup()) R.string.contacts_group_apply_added else R.string.contacts_group_apply
            } else {
                if (item.isAdd()) R.string.contacts_apply_added else R.string.contacts_apply
            }
        }
    }
    // Has no keys, so the placeholder is chosen once, when this row slot is first composed.
    val defAvatar by remember {
        derivedStateOf {
            if (item.isGroupInfo()) com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar
            else com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar
        }
    }
    // In a 150dp column holding the fixed 64dp row, the remaining 86dp is split 1:1:2 among the
    // top spacer, the label and the bottom spacer: 21.5dp, 21.5dp and 43dp.
    Column(
        Modifier
            .height(150.dp)
            .fillMaxWidth(),
    ) {
        Spacer(modifier = Modifier.weight(1f))
        if (item.isGroupInfo()) {
            Text(
                text = "群聊",
                modifier = Modifier
                    .weight(1f,true)
                    .padding(start = 3.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = INPUT_HINT_999999
            )
        } else {
            Text(
                text = "用户",
                modifier = Modifier
                    .weight(1f, true)
                    .padding(start = 3.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = INPUT_HINT_999999
            )
        }
        // Ignore repeated requests within one second
        var lastClick by remember { mutableLongStateOf(0L) }
        // A tap counts only if more than 1000 ms have passed since the previous tap. lastClick is
        // updated even for ignored taps, so taps at 5000, 5600 and 6200 ms send one request, at
        // 5000, because each gap is 600 ms. The first tap compares against 0 and passes once
        // uptime exceeds one second.
        val onReq = {
            val now = SystemClock.uptimeMillis()
            if (now - lastClick > 1000) {
                onRequest(item)
            }
            lastClick = now
        }

        // Tapping the row outside the button opens a group page for groups and a user card for
        // users.
        Row(
            Modifier
                .height(64.dp)
                .fillMaxWidth()
                .debounceClickable {
                    if (item.isGroupInfo()) viewModel.toGroupPage(item) else viewModel.toUserCard(item)
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeadImage(
                item.avatar,
                false,
                placeholder = defAvatar
            )
            Text(text = item.name, modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp))
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // The button is enabled only while the user isn't added yet or the group isn't
                // joined yet. With no remember keys, this is evaluated once when the slot is first
                // composed.
                val enable by remember {
                    derivedStateOf {
                        if (item.isGroupInfo()) {
                            !item.isJoinGroup()
                        } else {
                            !item.isAdd()
                        }
                    }
                }
                // The caller's 30dp height is applied before TextButton33's own height(50.dp), so
                // the button ends up 30dp tall.
                TextButton33(
                    stringResource(addLabelRes),
                    Modifier
                        .indication(remember {
                            MutableInteractionSource()
                        }, null)
                        .height(30.dp)
                        .wrapContentWidth()
                        .padding(horizontal = 12.dp),
                    enabled = enable,
                    style = MaterialTheme.typography.btnText.copy(fontWeight = FontWeight.W400),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
                    onClick = onReq
                )
            }
        }
        Spacer(modifier = Modifier.weight(2f))
    }
}

/**
 * The Button's container is transparent in both states; the visible pill is the inner Box's
 * background, clipped to shape. With the default modifier, the height is 50dp.
 */
@Composable
fun TextButton33(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    style: TextStyle = MaterialTheme.typography.btnText,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier
            .height(50.dp)
            .wrapContentWidth(),
        enabled= enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        ),
        onClick = onClick,
        contentPadding = contentPadding
    ) {
        // Chooses the disabled or normal background from ColorUtils to match enabled.
        val bg = if (!enabled) ColorUtils.commonDisBtnBg else ColorUtils.commonBtnBg

        // contentPadding is applied here as well as on the Button. Because it comes after
        // background, the coloured pill covers the padding and the text is inset inside it.
        var mm = Modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .background(bg,shape)
            .then(
                Modifier.padding(
                    contentPadding
                )
            )
        Box(
            modifier = mm,
            contentAlignment = Alignment.Center
        ) {
            // The text is always white, overriding any colour in the style that is passed in.
            Text(
                text = text,
                style = style.copy(color = Color.White)
            )
        }
    }
}
