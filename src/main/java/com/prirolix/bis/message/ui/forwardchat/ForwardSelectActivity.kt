/*
 * Lets the user pick conversations to forward messages to, either from a search, the
 * recent-conversation list, or separate friend and group pickers. ForwardViewModel holds the
 * shared state that drives the screen: the multi-select flag, the selected list, the search query
 * and the pending confirm-dialog info. Picker screens report back through onGetResult, and
 * confirming the dialog ends in selectSuccess. selectSuccess returns the targets and the leave
 * message with RESULT_OK and closes the activity. initData must register both launchers before
 * either picker entry can be tapped.
 */
package com.prirolix.bis.message.ui.forwardchat

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.SearchComposeDy
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.search.forward.conversation.ConversationListPage
import com.prirolix.bis.message.compose.search.forward.conversation.ConversationSearchPage
import com.prirolix.bis.message.compose.search.forward.conversation.SearchConversationViewModel
import com.prirolix.bis.message.repo.model.ForwardDialogInfo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.extension.toIntent
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.hint
import com.prirolix.lib.base.ui.theme.inputBg
import com.prirolix.lib.base.ui.theme.primary

/**
 * 转发时选择聊天的界面
 */
class ForwardSelectActivity : BaseComposeActivity() {

    /**
     * Holds multi-select mode, the selected list, the search query and the dialog info. It is also
     * handed to the base class through getViewModel.
     */
    private val forwardViewModel: ForwardViewModel by viewModels()

    /**
     * Backs the recent-conversation list. It receives the same selection as forwardViewModel in
     * onGetResult, so the list's own selected state matches the header row.
     */
    private val mSearchConversationViewModel: SearchConversationViewModel by viewModels()

    /** 是否多选模式 */
    @JvmField
    var enableMultiSelect: Boolean = false

    /**
     * Picks the dialog's summary label (merge versus one-by-one) and is passed on to both picker
     * screens.
     */
    @JvmField
    var isMergeForward: Boolean = false

    /**
     * Shown in the confirm dialog only when greater than zero, and passed on to both picker
     * screens.
     */
    @JvmField
    var forwardMessageCount: Int = 0

    /**
     * Assigned in initData; tapping a picker entry before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectFriendLauncher: ActivityResultLauncher<Intent>
    private lateinit var selectGroupLauncher: ActivityResultLauncher<Intent>

    override fun initData() {
        // The Activity Result API requires registration before the activity reaches STARTED, so
        // this must run early. Both launchers route into the same handler, because friend and
        // group results use the same extras.
        selectFriendLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onGetResult(it)
        }
        selectGroupLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onGetResult(it)
        }
    }

    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.primaryContainer

    override fun getViewModel(): BaseViewModel = forwardViewModel

    override fun getTitleText() = "选择聊天"

    @Composable
    override fun TitleRightAction() {
        if (!enableMultiSelect)
            return
        // remember keeps the state object itself, so reads of multiSelect.value inside the click
        // lambda see the current mode.
        val multiSelect = remember { forwardViewModel.multiSelect }
        val selectedList = forwardViewModel.getSelectedList()

        // The label is just the selection count. With Color.Unspecified, Text takes its colour
        // from the style.
        val number = remember {
            derivedStateOf {
                selectedList.size.toString() to Color.Unspecified
            }
        }

        Box(modifier = Modifier
            .padding(end = 16.dp)
            .clickable {
                // Three-way tap: with the mode off, the first tap turns multi-select on. With the
                // mode on and nothing selected, a tap turns it off again. With the mode on and,
                // say, 2 items selected, a tap opens the confirm dialog for those 2 targets.
                if (!multiSelect.value) {
                    forwardViewModel.updateSelectMode(true)
                    return@clickable
                }
                if (selectedList.isEmpty()) {
                    forwardViewModel.updateSelectMode(false)
                    return@clickable
                }
                forwardViewModel.showConfirm(ForwardDialogInfo(selectedList))
            }, contentAlignment = Alignment.Center
        ) {
            Text(
                text = number.value.first,
                color = number.value.second,
                style = MaterialTheme.typography.primary
            )
        }
    }

    @Composable
    override fun BoxScope.Content() {
        val selectedList = forwardViewModel.getSelectedList()
        val dialogInfo = forwardViewModel.forwardDialogInfo
        // Collecting the query as state makes every keystroke recompose. The key then decides
        // which page ForwardMainPage shows.
        val key by forwardViewModel.searchQuery.collectAsState()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,    //垂直居上
            horizontalAlignment = Alignment.Start    //水平居左
        ) {
            //搜索框
            SearchCompose(key = key)
            //存在选中的会话
            if (selectedList.isNotEmpty()) {
                // The chip row takes space only while at least one conversation is selected.
                SelectedConversationRow(selectedList)
            }
            //内容页面
            ForwardMainPage(key = key)
        }

        //转发二次确认弹窗
        dialogInfo.value?.let {
            // The dialog stays composed while forwardDialogInfo holds a value. Both callbacks
            // clear it first, and sending then returns the result and finishes the activity.
            ForwardDialog(
                dialogInfo = it,
                dismissCall = {
                    forwardViewModel.hideConfirm()
                },
                sendCall = { info ->
                    forwardViewModel.hideConfirm()
                    selectSuccess(info)
                })
        }
    }

    @Composable
    private fun ForwardMainPage(key: String) {
        val multiSelect = remember { forwardViewModel.multiSelect }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,   //垂直居上
            horizontalAlignment = Alignment.Start    //水平居左
        ) {
            // A non-empty key replaces the whole picker layout with search results. An empty key
            // shows the two picker entries and the recent list.
            if (key.isNotEmpty()) {
                ConversationSearchPage(searchKey = key, multiSelect.value, onClick = {
                    forwardViewModel.clickItem(it)
                })
            } else {
                ItemGo(
                    Modifier
                        .height(64.dp)
                        .fillMaxWidth(), "从好友通讯录选择"
                ) {
                    // Forwards the current mode, the merge flag, the message count and the current
                    // selection to the friend picker. Its result comes back through
                    // selectFriendLauncher into onGetResult.
                    router()
                        .build("/message/ForwardSelectFriendActivity")
                        .withBoolean("multiSelect", forwardViewModel.multiSelect.value)
                        .withBoolean("isMergeForward", isMergeForward)
                        .withInt("forwardMessageCount", forwardMessageCount)
                        .withParcelableArrayList("selectedList", forwardViewModel.getSelectedList().toArrayList())
                        .toIntent(this@ForwardSelectActivity)
                        .let { selectFriendLauncher.launch(it) }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp)
                        .height(0.5.dp)
                        .background(MaterialTheme.colorScheme.divE4)
                )
                ItemGo(
                    Modifier
                        .height(64.dp)
                        .fillMaxWidth(), "从群聊列表中选择"
                ) {
                    // Same extras as the friend picker, but the result returns through
                    // selectGroupLauncher.
                    router()
                        .build("/message/ForwardSelectGroupActivity")
                        .withBoolean("multiSelect", forwardViewModel.multiSelect.value)
                        .withBoolean("isMergeForward", isMergeForward)
                        .withInt("forwardMessageCount", forwardMessageCount)
                        .withParcelableArrayList(
                            "selectedList",
                            forwardViewModel.getSelectedList().toArrayList()
                        )
                        .toIntent(this@ForwardSelectActivity)
                        .let { selectGroupLauncher.launch(it) }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(MaterialTheme.colorScheme.inputBg)
                )
                Text(
                    text = "最近的会话",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 20.dp)
                        .height(38.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.hint
                )

                // Recent-list taps go to the same clickItem as search-result taps, so selection
                // behaves the same on both pages.
                ConversationListPage(
                    searchKey = key, multiSelect.value,
                    model = mSearchConversationViewModel
                ) {
                    forwardViewModel.clickItem(it)
                }
            }
        }
    }

    @Composable
    private fun SearchCompose(key: String) {
        SearchComposeDy(
            searchKey = key,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            placeholderText = stringResource(R.string.message_search),
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // Each text change is passed to onSearchKey. The field displays the key collected from
            // searchQuery in Content.
            forwardViewModel.onSearchKey(it)
        }
    }

    @Composable
    private fun SelectedConversationRow(selectedList: List<SelectData>) {
        LazyRow(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each selected item is rendered through its toString.
            items(selectedList) { data ->
                Text(text = data.toString(), style = MaterialTheme.typography.primary)
            }
        }
    }

    @Composable
    private fun ForwardDialog(
        dialogInfo: ForwardDialogInfo,
        dismissCall: () -> Unit,
        sendCall: (ForwardDialogInfo) -> Unit
    ) {
        // A local copy shadows the field, so the label text and the visibility check use the same
        // value.
        val forwardMessageCount = this.forwardMessageCount
        // Example: a count of 3 with isMergeForward true shows the merge label with 3 messages. A
        // count of 0 shows no summary line at all.
        val multiForward = forwardMessageCount > 0
        val compineInfo = if (isMergeForward) {
            "[合并转发]共${forwardMessageCount}条消息"
        } else {
            "[逐条转发]共${forwardMessageCount}条消息"
        }

        // The leave message lives only as long as this dialog is composed. It starts empty each
        // time the dialog opens.
        val leaveMessage = remember { mutableStateOf("") }
        Dialog(
            onDismissRequest = dismissCall,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            )
        ) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(16.dp)
            ) {
                if (multiForward) {
                    Text(text = compineInfo, style = MaterialTheme.typography.hint)
                }
                //留言
                OutlinedTextField(
                    value = leaveMessage.value,
                    onValueChange = { leaveMessage.value = it },
                    modifier = Modifier.fillMaxWidth()
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = dismissCall) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    // Builds a new ForwardDialogInfo that keeps the original targets and adds the
                    // typed leave message.
                    TextButton(onClick = {
                        sendCall(ForwardDialogInfo(dialogInfo.targetList, leaveMessage.value))
                    }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }

    /**
     * Result contract for the caller: the targets go under "forward_select_conversation_key" and
     * the text under "leaveMessage". After RESULT_OK is set, the activity finishes.
     */
    private fun selectSuccess(forwardDialogInfo: ForwardDialogInfo) {
        val intent = Intent()
        intent.putParcelableArrayListExtra(
            "forward_select_conversation_key",
            forwardDialogInfo.targetList.toArrayList()
        )
        intent.putExtra("leaveMessage", forwardDialogInfo.leaveMessage)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun onGetResult(it: ActivityResult) {
        // Any result other than RESULT_OK, such as backing out of a picker, leaves the current
        // selection untouched.
        if (it.resultCode == RESULT_OK) {
            // On API 34 and above the typed overload is used, and below it the untyped one. A null
            // intent or a missing extra becomes an empty list.
            val targetList: List<SelectData> =
                it.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        data.getParcelableArrayListExtra("forward_select_conversation_key", SelectData::class.java)
                    } else {
                        data.getParcelableArrayListExtra("forward_select_conversation_key")
                    }
                } ?: emptyList()

            val leaveMessage = it.data?.getStringExtra("leaveMessage") ?: ""

            // Read from the returned intent, not from this screen's own mode; it defaults to false
            // when absent.
            val multiSelect = it.data?.getBooleanExtra("multiSelect", false) ?: false

            // An empty result does nothing. In multi-select, the list goes to both view models and
            // the user stays on this screen. In single-select, the result forwards at once,
            // skipping the confirm dialog and using the picker's leave message.
            if (targetList.isNotEmpty()) {
                if (multiSelect) {
                    forwardViewModel.updateSelectedList(targetList)
                    mSearchConversationViewModel.updateSelectedList(targetList)
                } else {
                    selectSuccess(ForwardDialogInfo(targetList = targetList, leaveMessage = leaveMessage))
                }
            }
        }
    }
}
