/*
 * Predicate that is true when a conversation's conversationId is in tagIds, e.g. ["a","b"] matches
 * "b"; null tagIds matches nothing.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

class ConversationTagFilter(
    private val tagIds: List<String>?,
) : (ConversationInfo) -> Boolean {
    override fun invoke(it: ConversationInfo): Boolean {
        return tagIds.orEmpty().contains(it.conversationId)
    }
}
