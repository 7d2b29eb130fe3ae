/*
 * Adapts a per-item key lambda to an index lookup by applying it to items[index].
 */
package com.prirolix.bis.message.ui.group.notice

private class ItemsKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
