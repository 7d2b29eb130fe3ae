/*
 * Every group tab gets the constant content type "item", but the lookup still throws for an
 * out-of-range index.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.bis.friends.model.DynamicGroupInfo

class ItemsIndexedContentType(
    private val items: List<DynamicGroupInfo>
) : Function1<Int, Any> {
    override fun invoke(index: Int): String {
        val it = this.items[index]
        return "item"
    }
}
