/*
 * Produces the collect category list by calling assembleCategories afresh on every invocation,
 * with no caching.
 */
package com.prirolix.bis.me.ui.collect

import com.prirolix.bis.common.ui.collection.CollectCategory
import com.prirolix.bis.common.ui.collection.assembleCategories

/**
 * 列表类型
 */
class CollectionListType : () -> List<CollectCategory> {

    override fun invoke(): List<CollectCategory> {
        return assembleCategories()
    }
}
