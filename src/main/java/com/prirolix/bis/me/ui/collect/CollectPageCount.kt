/*
 * Supplies the category count by reading the lazy category list only when invoked.
 */
package com.prirolix.bis.me.ui.collect

import com.prirolix.bis.common.ui.collection.CollectCategory

/**
 * 页面数量
 */
class CollectPageCount(
    private val groupList: Lazy<List<CollectCategory>>
) : () -> Int {
    override fun invoke(): Int {
        // Forces the lazy list on the first call, so construction itself never assembles
        // categories.
        return groupList.value.size
    }
}
