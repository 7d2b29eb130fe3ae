/*
 * Screen flow: initData hands the routed selectedIdList to the view model before any data loads.
 * The view model then supplies the conversation list, scroll state, confirm label and submit flag,
 * which the title bar and body read as Compose state. The body stacks a search box, two entry rows
 * for picking from friends or groups, and a letter-indexed list. Rows in that list are drawn by a
 * private strategy that forwards each tap to onSelectConversation, and the confirm button calls
 * saveSelect.
 */
package com.prirolix.bis.message.ui.group.select

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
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
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.search.LetterScrollList
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.SearchCompose
import com.prirolix.bis.common.ui.TextMinHeightButton
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.ConversationContentItem
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.inputBg

/**
 * 选择会话加入会话分组：已在分组中的会话（selectedIdList）不能再选；也可以从好友或群聊列表中选择。
 * 选好的会话通过 FlowBus "Conversation-selectConversation" 交给分组的新建、编辑页面。
 */
class ConversationSelectActivity : BaseComposeActivity() {

    /**
     * Obtained with viewModels(), so the instance is retained across configuration changes; the
     * check in initData depends on that.
     */
    private val selectViewModel: ConversationSelectViewModel by viewModels()

    /** 分组中已有的会话 id */
    @JvmField
    var selectedIdList: ArrayList<String>? = null

    override fun initData() {
        // Runs before loadData so the ids already in the group are known when rows are built.
        selectViewModel.setSelectData(selectedIdList)
        // lastNonConfigurationInstance is non-null only after a recreation such as rotation, when
        // the retained view model has already run initEvent. initEvent therefore runs once per
        // view model, while loadData runs on every start.
        if (lastNonConfigurationInstance == null) {
            selectViewModel.initEvent()
        }
        selectViewModel.loadData()
    }

    override fun getViewModel(): BaseViewModel = selectViewModel

    override fun getTitleText(): String = getString(R.string.message_conversation_select)

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun TitleRightAction() {
        // Both values are Compose state owned by the view model, so the button relabels and
        // enables itself whenever the view model updates them.
        val confirm by selectViewModel.confirmData
        val enable by selectViewModel.enableSubmit
        Box(modifier = Modifier.padding(end = 16.dp), contentAlignment = Alignment.Center) {
            // While enable is false, taps are ignored, so saveSelect runs only when the view model
            // has allowed submission.
            TextMinHeightButton(confirm, enabled = enable) {
                selectViewModel.saveSelect()
            }
        }
    }

    @Composable
    override fun BoxScope.Content() {
        // The search key lives in remember rather than in the view model, so it is lost when the
        // activity is recreated. Here it only controls whether the entry rows are shown.
        var searchKey by remember { mutableStateOf("") }
        Column(modifier = Modifier.fillMaxSize()) {
            // Each keystroke updates the local key before passing it to onSearchKey, so the entry
            // rows hide in the same recomposition in which filtering starts.
            SearchCompose(
                modifier = Modifier.padding(horizontal = 16.dp),
                searchKey = searchKey,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
                placeholderText = stringResource(R.string.message_search),
                onSearchKeyUpdate = {
                    searchKey = it
                    selectViewModel.onSearchKey(it)
                },
            )
            // 搜索时只显示会话
            if (searchKey.isEmpty()) {
                ItemGo(
                    Modifier
                        .height(64.dp)
                        .fillMaxWidth(), "从好友通讯录选择"
                ) {
                    // Passes the selectedIdList the activity was launched with unchanged, which is
                    // null when the extra was missing.
                    selectViewModel.toSelectFriendPage(selectedIdList)
                }
                // A 0.5 dp divider inset 16 dp from the start, between the two entry rows.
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
                    selectViewModel.toSelectGroupPage(selectedIdList)
                }
                // An 8 dp band in the input background color that separates the entry rows from
                // the conversation list.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(MaterialTheme.colorScheme.inputBg)
                )
            }
            // The list gets the view model's conversation list and scroll state. The strategy
            // object decides how each ConversationInfo row is drawn, so the activity holds no row
            // layout.
            LetterScrollList(
                selectViewModel.conversationList,
                selectViewModel.listState,
                uiStrategy = ConversationSelectUIStrategy { selectViewModel.onSelectConversation(it) }
            )
        }
    }

    /**
     * 会话行：选中、未选中或不可选（锁）的图标，头像和名称；点击切换选中。
     */
    private class ConversationSelectUIStrategy(
        private val onClick: (ConversationInfo) -> Unit
    ) : UIStrategy<ConversationInfo> {
        @Composable
        override fun Render(item: ConversationInfo) {
            // The strategy holds only the click callback. ConversationContentItem draws the row
            // from the item's own state, such as isCheck and enableSelect.
            ConversationContentItem(item, onClick)
        }
    }
}
