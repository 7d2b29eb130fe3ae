/*
 * Turns an (index, item) key function into an index-only one through items[index]. With
 * ConversationIdKey, index 2 gives items[2].conversationId.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * Items pairs with keyFunction for LazyList
 */
class ItemsIndexedKeyFunction(
    private val key: (index: Int, ConversationInfo) -> Any?,
    private val items: List<ConversationInfo>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
