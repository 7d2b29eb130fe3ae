/*
 * Renders one row of a conversation page in a lazy list, choosing per index between the full
 * conversation row and the simpler help row. ConversationItem builds a ConversationPageItemContent
 * from the page's list, its group, the selection-mode state and the view model, then calls invoke
 * with the row index. Every row gesture is wrapped in its own action object around the same view
 * model, so taps, swipes and menu choices all go back to it.
 */
package com.prirolix.bis.message.ui.list2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.prirolix.bis.message.compose.ConversationGroupItemComposeV1
import com.prirolix.bis.message.compose.HelpConversationItem
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * Bundles what a row needs so that invoke only takes the index. ConversationItem creates a new
 * instance each time it runs.
 */
private class ConversationPageItemContent(
    private val items: List<ConversationInfo>,
    private val conversationGroup: ConversationGroupBean,
    private val isSelectModel: State<Boolean>,
    private val viewModel: ConversationListViewModel
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because an out-of-range index throws instead of
        // rendering an empty row.
        val item = items[index]
        if (!item.isHelp()) {
            // isSelectModel.value is read during composition, so switching selection mode on or
            // off recomposes the row.
            ConversationGroupItemComposeV1(
                groupName = conversationGroup.groupName,
                item = item,
                isSelectModel = isSelectModel.value,
                enableSelectModel = EnableSelectModelAction(viewModel),
                toChatPage = ToChatPageAction(viewModel),
                onSelectConversation = OnSelectConversationAction(viewModel),
                setTopConversation = SetTopConversationAction(viewModel),
                showDelDialog = ShowDelDialogAction(viewModel),
                setFold = SetFoldAction(viewModel),
                setDoNotDisturb = SetDoNotDisturbAction(viewModel)
            )
        } else {
            // Help conversations only open the chat. Pin, select, delete, fold and mute are not
            // wired for them.
            HelpConversationItem(
                item = item,
                onclick = ToChatPageOfItemAction(viewModel, item)
            )
        }
    }
}

/**
 * 会话页的一行
 */
@Composable
internal fun LazyItemScope.ConversationItem(
    items: List<ConversationInfo>,
    conversationGroup: ConversationGroupBean,
    isSelectModel: State<Boolean>,
    viewModel: ConversationListViewModel,
    index: Int,
    item: ConversationInfo,
) {
    ConversationPageItemContent(items, conversationGroup, isSelectModel, viewModel).invoke(this, index)
}
