/*
 * Stateless callback that opens the media detail screen at a given position within a media list.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.api.common.MediaInfo
import com.prirolix.lib.base.extension.router

import java.util.ArrayList

internal object MediaDetailNavigator : (Int, List<MediaInfo>) -> Unit {
    override fun invoke(index: Int, mediaList: List<MediaInfo>) {
        // Copying into a java.util.ArrayList suits the Parcelable list extra. The index is passed
        // on without being checked against the list size.
        router().build("/common/mediaDetail")
            .withInt("index", index)
            .withParcelableArrayList("mediaList", ArrayList(mediaList))
            .navigation()
    }
}
