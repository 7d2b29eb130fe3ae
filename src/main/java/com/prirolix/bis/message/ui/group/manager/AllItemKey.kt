/*
 * Looks up the item at index in items and returns whatever the supplied key function makes from
 * that index and item.
 */
package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.message.repo.model.ConversationGroupBean

class AllItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<ConversationGroupBean>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}
