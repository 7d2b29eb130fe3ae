package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationInfo

private suspend fun ConversationListViewModel.setDoNotDisturb(item: ConversationInfo) {
    if (item.isGroup) {
        ConversationRepo.setDoNotDisturb(
            groupID = item.id,
            inGroup = true,
            markDoNotDisturb = item.showDisturbIcon.value
        )
    } else {
        // One-to-one chats also send the current user's wtId, or an empty string when there is no
        // account service or user.
        ConversationRepo.setDoNotDisturb(
            userId = accountService?.getUser()?.wtId ?: "",
            contactId = item.id,
            inGroup = false,
            markDoNotDisturb = item.showDisturbIcon.value
        )
    }
}
