/*
 * Opens the media detail screen at the given index with the supplied list. The detail video
 * container uses it as its tap handler.
 */
package com.prirolix.bis.friends.ui.detail

import com.prirolix.api.common.MediaInfo
import com.prirolix.lib.base.extension.router

internal object DynamicDetailVideoClick : (Int, List<MediaInfo>) -> Unit {

    override fun invoke(index: Int, mediaList: List<MediaInfo>) {
        // Copying into an ArrayList gives the type that the parcelable-list extra takes.
        router()
            .build("/common/mediaDetail")
            .withInt("index", index)
            .withParcelableArrayList("mediaList", ArrayList(mediaList))
            .navigation()
    }
}
