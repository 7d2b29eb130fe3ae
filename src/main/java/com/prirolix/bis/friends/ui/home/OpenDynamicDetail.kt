/*
 * Opens the detail screen for one captured item, passing its id as a string and the whole item as
 * a parcelable extra.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.extension.router

internal class OpenDynamicDetail(private val item: DynamicInfo) : () -> Unit {
    override fun invoke() {
        router()
            .build("/dynamic/dynamicDetail")
            .withString("dynamicId", item.id)
            .withParcelable("dynamicDetail", item)
            .navigation()
    }
}
