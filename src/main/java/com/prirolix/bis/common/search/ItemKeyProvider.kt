/*
 * Adapts a per-bean key function to index lookups; the index must be within items.
 */
package com.prirolix.bis.common.search

import com.prirolix.api.contacts.IndexBean

/** keyProvider */
private class ItemKeyProvider(
    private val key: (IndexBean) -> Any,
    private val items: List<IndexBean>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
