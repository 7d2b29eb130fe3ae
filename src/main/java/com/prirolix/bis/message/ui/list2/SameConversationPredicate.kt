/*
 * Matches list entries to a given conversation by conversationId alone, so every other field may
 * differ.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * 用于过滤相同会话的条件
 */
class SameConversationPredicate(private val data: ConversationInfo) {
    fun invoke(listData: ConversationInfo): Boolean {
        return listData.conversationId == data.conversationId
    }

}
