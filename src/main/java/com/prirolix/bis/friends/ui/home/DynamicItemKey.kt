/*
 * Gives each list item its id as a stable key, ignoring the index.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.bis.friends.model.DynamicInfo

internal object DynamicItemKey : (Int, DynamicInfo) -> Any {
    override fun invoke(index: Int, item: DynamicInfo): Any {
        return item.id
    }
}
