/*
 * Lets the user pick friends from the contact list as forward targets, then confirm in a dialog
 * with an optional note, and hands the choice back to the caller as an activity result. The
 * preselected list comes from the "selectedList" intent extra and is given to the view model in
 * initData along with the multi-select flag. The view model holds the shared state: the selected
 * list, the search query and the pending dialog info. Contact taps go to clickItem, the title
 * action opens the dialog through showConfirm, and sending calls hideConfirm and then returns the
 * targets and finishes.
 */
package com.prirolix.bis.message.ui.forwardchat

import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.SearchComposeDy
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.search.forward.contacts.ContactsListPage
import com.prirolix.bis.message.repo.model.ForwardDialogInfo
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.primary

class ForwardSelectFriendActivity() : BaseComposeActivity() {

    /**
     * Scoped to this activity, so the selection and query held there survive configuration
     * changes.
     */
    private val forwardViewModel by viewModels<ForwardSelectFriendViewModel>()

    /**
     * Read by initData, TitleRightAction, Content and selectSuccess; initData copies its value
     * into the view model, so a later change does not reach the view model.
     */
    var multiSelect: Boolean = false
    var isMergeForward: Boolean = false
    var forwardMessageCount: Int = 0

    /**
     * 外部传入的原始选中列表
     */
    private val originalSelectedList by lazy {
        // A null intent or a missing extra both fall back to an empty list, so callers never see
        // null.
        intent?.let {
            // On API 34 and above the class-typed overload is used; older versions use the reified
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                it.getParcelableArrayListExtra(
                    "selectedList",
                    SelectData::class.java
                )
            } else {
                it.getParcelableArrayListExtra<SelectData>("selectedList")
            }
        } ?: emptyList<SelectData>()
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    /**
     * Order matters: the mode is set before the original list is handed over, so the view model
     * already knows the mode while it applies that list.
     */
    override fun initData() {
        // 将多选模式传递给 ViewModel
        forwardViewModel.multiSelect = multiSelect
        // 设置外部传入的原始选中列表
        forwardViewModel.setOriginalSelectedList(originalSelectedList)
    }

    override fun getViewModel(): BaseViewModel {
        return forwardViewModel
    }

    override fun getTitleText(): String {
        return "从好友通讯录选择"
    }

    @Composable
    override fun TitleRightAction() {
        // In single-select mode there is no send action in the title; a pick is handled only
        // through clickItem.
        if (!multiSelect) return
        val selectedList = forwardViewModel.selectedList
        // 选中数量 → 标题文字/颜色
        val textInfo by remember {
            derivedStateOf {
                val text = when (val n = selectedList.size) {
                    0 -> "发送"
                    else -> "发送(${n}个)"
                }
                val color = when {
                    selectedList.isNotEmpty() -> Color.Black
                    else -> Color.Gray
                }
                text to color
            }
        }
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .debounceClickable {
                    // A tap with nothing selected does nothing, so the dialog never opens with an
                    // empty target list.
                    if (selectedList.isNotEmpty()) {
                        forwardViewModel.showConfirm(ForwardDialogInfo(selectedList))
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = textInfo.first,
                color = textInfo.second,
                style = MaterialTheme.typography.primary,
            )
        }
    }

    @Composable
    override fun BoxScope.Content() {
        val selectedList = forwardViewModel.selectedList
        // The dialog is shown while this holds a value; hideConfirm clears it, which removes the
        // dialog.
        val forwardDialogInfo = forwardViewModel.forwardDialogInfo
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 搜索栏
            val searchQuery by forwardViewModel.searchQuery.collectAsState()
            // The field shows the view model's query, and each edit goes back through onSearchKey,
            // so the view model is the one source of the search text.
            SearchCompose(searchQuery)

            // 已选列表
            if (!selectedList.isEmpty()) {
                SelectedConversationRow(selectedList)
            }
            // 好友列表
            ContactsListPage(
                searchKey = searchQuery,
                multiSelect = multiSelect,
                originalSelectedList = originalSelectedList,
                onClick = {
                    forwardViewModel.clickItem(it)
                }
            )
        }

        // 转发确认弹窗
        forwardDialogInfo.value?.let { dialogInfo ->
            ForwardDialog(
                dialogInfo = dialogInfo,
                onDismiss = {
                    forwardViewModel.hideConfirm()
                },
                onSend = {
                    forwardViewModel.hideConfirm()
                    selectSuccess(it)
                }
            )
        }
    }

    @Composable
    private fun SearchCompose(searchQuery: String) {
        SearchComposeDy(
            searchKey = searchQuery,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            placeholderText = stringResource(R.string.message_search),
            modifier = Modifier.padding(horizontal = 16.dp),
            onSearchKeyUpdate = {
                forwardViewModel.onSearchKey(it)
            }
        )
    }

    /**
     * 已选会话列表
     */
    @Composable
    private fun SelectedConversationRow(selectedList: List<SelectData>) {
        // The fixed 44dp height matches the 44dp items, so the row does not jump as items are
        // added.
        LazyRow(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each selected entry is drawn as an empty 44dp box, one per element of the list.
            items(selectedList) {
                Box(modifier = Modifier.size(44.dp))
            }
        }
    }

    @Composable
    private fun ForwardDialog(dialogInfo: ForwardDialogInfo, onDismiss: () -> Unit, onSend: (ForwardDialogInfo) -> Unit) {

        // Send stays disabled while forwardMessageCount is zero or negative, whatever targets are
        // chosen.
        val sendEnabled = forwardMessageCount > 0

        // Example: isMergeForward true with a count of 5 gives "[合并转发]共5条消息"; false gives the
        // "[逐条转发]" form.
        val messageCountText =
            if (isMergeForward) "[合并转发]共${forwardMessageCount}条消息" else "[逐条转发]共${forwardMessageCount}条消息"
        // The note lives only while the dialog is composed, so it starts empty each time the
        // dialog opens again.
        var leaveMessage by remember { mutableStateOf("") }

        // Back press and an outside tap both call onDismiss, which clears the dialog state just as
        // the cancel button does.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            Surface(shape = MaterialTheme.shapes.medium) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = messageCountText)
                    OutlinedTextField(
                        value = leaveMessage,
                        onValueChange = { leaveMessage = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        horizontalArrangement = Arrangement.End
                    ) {
                        TextButton(onClick = onDismiss) {
                            Text(text = "取消")
                        }
                        TextButton(
                            onClick = { onSend(dialogInfo.copy(leaveMessage = leaveMessage)) },
                            enabled = sendEnabled
                        ) {
                            Text(text = "发送")
                        }
                    }
                }
            }
        }
    }

    /**
     * Called after hideConfirm, so the dialog state is already cleared; the caller reads the
     * targets under "forward_select_conversation_key", plus "leaveMessage" and "multiSelect".
     */
    private fun selectSuccess(forwardDialogInfo: ForwardDialogInfo) {
        val intent = Intent()
        intent.putParcelableArrayListExtra(
            "forward_select_conversation_key",
            forwardDialogInfo.targetList.toArrayList()
        )
        intent.putExtra("leaveMessage", forwardDialogInfo.leaveMessage)
        intent.putExtra("multiSelect", multiSelect)
        // The result is set before finish so that the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, intent)
        finish()
    }
}
