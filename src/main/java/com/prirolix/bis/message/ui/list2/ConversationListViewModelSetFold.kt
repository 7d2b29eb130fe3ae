/*
 * Saves the item's fold mark through ConversationRepo by conversationId, using an empty string if
 * it is null, then has groupViewModel reload the list.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationInfo

internal suspend fun ConversationListViewModel.doSetFold(item: ConversationInfo) {
    ConversationRepo.markConversationFold(item.conversationId ?: "", item.isMarkFold)
    groupViewModel?.refreshConversations()
}
