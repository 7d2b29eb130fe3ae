/*
 * Gives a LazyList content type per index: null for each valid index, while an out-of-range index
 * throws.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * Items pairs with ContentTypeFunction for LazyList
 */
class ItemsIndexedContentTypeFunction(
    private val items: List<ConversationInfo>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = when(items[index]){  else -> null }
}
