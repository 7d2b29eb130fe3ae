/*
 * Image tap handler that reports the tapped position and the whole image list to onClickMedia.
 */
package com.prirolix.bis.friends.compose

import com.prirolix.api.common.MediaInfo

// DynamicImageContainer 的 onClick 逻辑提取（捕获 onClickMedia/index/imageList）
internal class DynamicImageContainerClick(
    private val onClickMedia: (Int, List<MediaInfo>) -> Unit,
    private val index: Int,
    private val imageList: List<String>
) : () -> Unit {
    override fun invoke() {
        // The list is rebuilt on every tap. For example, tapping index 1 of three URLs sends 1 and
        // three MediaInfo.Image items.
        onClickMedia(index, imageList.map { MediaInfo.Image(it) })
    }
}
