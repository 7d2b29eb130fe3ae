/*
 * Opens the media detail screen at the tapped index, passing the whole media list.
 */
package com.prirolix.bis.friends.ui.detail

import com.prirolix.api.common.MediaInfo
import com.prirolix.lib.base.extension.router

internal object DynamicDetailMediaClick : (Int, List<MediaInfo>) -> Unit {

    override fun invoke(index: Int, mediaList: List<MediaInfo>) {
        // The list is copied into an ArrayList because the parcelable-list extra takes that type.
        router()
            .build("/common/mediaDetail")
            .withInt("index", index)
            .withParcelableArrayList("mediaList", ArrayList(mediaList))
            .navigation()
    }
}
