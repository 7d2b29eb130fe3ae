/*
 * Navigates to the dynamic create screen, prefilled with share text and the picked media.
 */
package com.prirolix.bis.friends.ui.home

import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList

internal object OpenDynamicCreate : (String, List<LocalMedia>) -> Unit {
    override fun invoke(shareTopicText: String, selectedMediaList: List<LocalMedia>) {
        // The media list is turned into an ArrayList because the parcelable list extra takes only
        // that type.
        router()
            .build("/dynamic/dynamicCreate")
            .withString("content", shareTopicText)
            .withParcelableArrayList("selectedMediaList", selectedMediaList.toArrayList())
            .navigation()
    }
}
