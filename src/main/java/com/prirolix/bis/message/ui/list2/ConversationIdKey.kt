/*
 * Maps a list index and conversation to that conversation's conversationId, ignoring the index.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

internal object ConversationIdKey: (Int, ConversationInfo) -> Any? {
    override fun invoke(index: Int, item: ConversationInfo): Any? = item.conversationId
}
