/*
 * Adapts an item-based contentType function to the index-based form by looking up items[index].
 */
package com.prirolix.bis.message.ui.list2

private class ItemsContentTypeLambda(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
