/*
 * Adapts a per-item contentType lambda to an index lookup by applying it to items[index]; an
 * out-of-range index throws.
 */
package com.prirolix.bis.message.ui.group.notice

internal class ItemsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
