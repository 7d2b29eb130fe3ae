/*
 * Opens the media viewer at the given index over a copy of the media list.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.api.common.MediaInfo
import com.prirolix.lib.base.extension.router

internal object OpenMediaDetail : (Int, List<MediaInfo>) -> Unit {
    override fun invoke(index: Int, mediaList: List<MediaInfo>) {
        // The list is copied into a new ArrayList for the parcelable list extra; the index is
        // passed on without a range check.
        router()
            .build("/common/mediaDetail")
            .withInt("index", index)
            .withParcelableArrayList("mediaList", ArrayList(mediaList))
            .navigation()
    }
}
