/*
 * Shows the dynamic's video and its snapshot as a full-width lazy-list item, and sends taps to the
 * shared video-click object.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.friends.compose.DynDynamicVideoContainer
import com.prirolix.bis.friends.model.DynamicInfo

@Composable
internal fun LazyItemScope.DynamicDetailVideoItem(
    item: DynamicInfo,
) {
    // Unlike the images item, the height is fixed at 213dp rather than capped, so every dynamic
    // gets a video slot of the same size.
    DynDynamicVideoContainer(
        item.video,
        item.videoSnapShot,
        DynamicDetailVideoClick,
        Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .height(213.dp)
    )
}
