package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * 设置或取消会话置顶。
 *
 * @param itemData 会话条目数据
 */
private suspend fun ConversationListViewModel.setTopConversation(itemData: ConversationInfo) {
    // isTop is read from top's current value; a null id is sent as an empty string.
    ConversationRepo.setConversationTop(
        isGroup = itemData.isGroup,
        id = itemData.id ?: "",
        isTop = itemData.top.value,
    )
}
