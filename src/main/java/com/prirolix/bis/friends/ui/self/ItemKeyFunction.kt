/*
 * Adapts an index-and-item key function to the index-only key lambda that the lazy list items call
 * expects.
 */
package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicGroupInfo

class ItemKeyFunction(
    private val key: (index: Int, item: DynamicGroupInfo) -> Any,
    private val items: List<DynamicGroupInfo>,
) : (Int) -> Any {

    override operator fun invoke(index: Int): Any = key(index, items[index])
}
