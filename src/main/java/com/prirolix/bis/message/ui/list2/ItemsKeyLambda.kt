/*
 * Turns a per-item key function into an index-based key by reading items[index].
 */
package com.prirolix.bis.message.ui.list2

private class ItemsKeyLambda(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
