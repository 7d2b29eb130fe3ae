/*
 * Opens "/dynamic/dynamicDetail" for the captured dynamic, passing its id and the whole object as
 * extras.
 */
package com.prirolix.bis.friends.ui.self

import android.os.Parcelable

import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.extension.router

internal class DynamicSelfHomeActivityComposeDetailClick(info: DynamicInfo) : () -> Unit {
    private val item: DynamicInfo

    override fun invoke() {
        // This cast throws if DynamicInfo does not implement Parcelable.
        router().build("/dynamic/dynamicDetail").withString("dynamicId", item.id).withParcelable("dynamicDetail", item as Parcelable).navigation()
    }

    init {
        item = info
    }
}
