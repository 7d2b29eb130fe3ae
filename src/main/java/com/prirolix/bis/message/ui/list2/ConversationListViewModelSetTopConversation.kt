/*
 * Persists the pinned state held in top for a group or one-to-one conversation, then reloads
 * conversations only for one-to-one chats.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * 设置或取消会话置顶。
 *
 * @param itemData 会话条目数据
 */
internal suspend fun ConversationListViewModel.doSetTopConversation(itemData: ConversationInfo) {
    // A null id is sent as an empty string.
    ConversationRepo.setConversationTop(
        isGroup = itemData.isGroup,
        id = itemData.id ?: "",
        isTop = itemData.top.value,
    )
    // 群聊置顶保存在服务端，IM 会话里没有，只有单聊需要重新读取会话
    if (!itemData.isGroup) groupViewModel?.refreshConversations()
}
