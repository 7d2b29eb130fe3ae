/*
 * Adapts an (index, group) key function to the index-only form lazy lists use, looking up the
 * group in the list.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.bis.friends.model.DynamicGroupInfo

class ItemsIndexedKey(
    private val key: Function2<Int, DynamicGroupInfo, Any>,
    private val items: List<DynamicGroupInfo>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = this.key(index, this.items[index])
}
