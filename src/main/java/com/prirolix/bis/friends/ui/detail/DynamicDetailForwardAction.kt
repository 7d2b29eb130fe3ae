/*
 * Wraps the forward callback as a no-argument action that hands over the dynamic's text and a
 * media list built from its video snapshot, video and images.
 */
package com.prirolix.bis.friends.ui.detail

import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.friends.compose.getDynamicLocalMediaList
import com.prirolix.bis.friends.model.DynamicInfo

internal class DynamicDetailForwardAction(
    private val onClickForward: (String, List<LocalMedia>) -> Unit,
    private val item: DynamicInfo
) : () -> Unit {

    override fun invoke() {
        onClickForward(item.content, getDynamicLocalMediaList(item.videoSnapShot, item.video, item.images))
    }

}
