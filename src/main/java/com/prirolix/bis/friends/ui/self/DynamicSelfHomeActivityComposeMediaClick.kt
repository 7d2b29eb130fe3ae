/*
 * Opens "/common/mediaDetail" at the tapped index. The media is copied into a new ArrayList
 * because the Parcelable-list extra needs one.
 */
package com.prirolix.bis.friends.ui.self

import com.prirolix.api.common.MediaInfo
import com.prirolix.lib.base.extension.router

internal object DynamicSelfHomeActivityComposeMediaClick : (Int, List<MediaInfo>) -> Unit {
    override fun invoke(index: Int, mediaList: List<MediaInfo>) {
        router().build("/common/mediaDetail").withInt("index", index).withParcelableArrayList("mediaList", ArrayList(mediaList)).navigation()
    }
}
