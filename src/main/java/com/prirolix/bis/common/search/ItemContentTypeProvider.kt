/*
 * Adapts a per-bean content-type function to index lookups into the given items.
 */
package com.prirolix.bis.common.search

import com.prirolix.api.contacts.IndexBean

/** 类型提供器 */
private class ItemContentTypeProvider(
    private val contentType: (IndexBean) -> Any?,
    private val items: List<IndexBean>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
