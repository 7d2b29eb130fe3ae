package com.prirolix.bis.message.ui.list2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.prirolix.bis.message.compose.ConversationGroupItemComposeV1
import com.prirolix.bis.message.compose.HelpConversationItem
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * Renders one row of a conversation page. The index must be within items, or items[index] throws.
 */
private class ConversationPageItemContent(
    private val items: List<ConversationInfo>,
    private val conversationGroup: ConversationGroupBean,
    private val isSelectModel: State<Boolean>,
    private val viewModel: ConversationListViewModel
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // isSelectModel is read here, during composition, so toggling select mode recomposes the
        // visible rows.
        val item = items[index]
        if (!item.isHelp) {
            ConversationGroupItemComposeV1(
                groupName = conversationGroup.groupName,
                item = item,
                isSelectModel = isSelectModel.value,
                onWithdrawClick = conversationItemAction1(viewModel),
                onTopClick = conversationItemAction2(viewModel),
                onCancelTopClick = conversationItemAction3(viewModel),
                onSelectClick = conversationItemAction4(viewModel),
                onDeleteClick = conversationItemAction5(viewModel),
                onAddRemarkClick = conversationItemAction6(viewModel),
                onGroupNameClick = conversationItemAction7(viewModel)
            )
        } else {
            // Help conversations get only an avatar action. Withdraw, pin, select, delete and
            // remark are not wired for them.
            HelpConversationItem(
                conversation = item,
                onAvatarClick = helpConversationItemAction(viewModel, item)
            )
        }
    }
}
