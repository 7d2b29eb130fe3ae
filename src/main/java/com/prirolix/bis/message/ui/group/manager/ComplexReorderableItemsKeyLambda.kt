/*
 * Adapts an (index, item) key function to index-only input; an out-of-range index throws.
 */
package com.prirolix.bis.message.ui.group.manager

class ComplexReorderableItemsKeyLambda(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
