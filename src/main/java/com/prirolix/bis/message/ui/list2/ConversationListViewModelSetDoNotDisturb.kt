/*
 * Saves the do-not-disturb state taken from showDisturbIcon through ConversationRepo, then has
 * groupViewModel reload conversations.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationInfo

internal suspend fun ConversationListViewModel.doSetDoNotDisturb(item: ConversationInfo) {
    if (item.isGroup) {
        ConversationRepo.setDoNotDisturb(
            groupId = item.id,
            isGroup = true,
            isDoNotDisturb = item.showDisturbIcon.value
        )
    } else {
        // One-to-one chats are keyed by both users; user1 becomes an empty string when no account
        // or user is available.
        ConversationRepo.setDoNotDisturb(
            user1 = accountService?.user?.wtId ?: "",
            user2 = item.id,
            isGroup = false,
            isDoNotDisturb = item.showDisturbIcon.value
        )
    }
    groupViewModel?.refreshConversations()
}
