package com.prirolix.bis.friends.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.api.common.MediaInfo
import com.prirolix.bis.common.utils.debounceClickable

private val DynamicItemImagePadding = 5.dp
/**
 * Tile width for multi-image grids. Defaults to 0.dp, so grid tiles have no width unless an
 * ancestor provides a value.
 */
private val LocalDynamicImageWidth = compositionLocalOf { 0.dp }

@Composable
fun DynamicImageContainer(
    imageList: List<String>,
    onClickMedia: (index: Int, mediaList: List<MediaInfo>) -> Unit,
    modifier: Modifier = Modifier
) {
    val hasImages = remember { imageList.isNotEmpty() }
    val isSingleImage = remember { imageList.size == 1 }
    val imageWidth = LocalDynamicImageWidth.current
    // An empty list emits nothing, not even the Box, so the caller's modifier is not applied.
    if (!hasImages) {
        return
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        if (isSingleImage) {
            // One image fills the row at a fixed 213.dp height instead of a square tile.
            DynamicImageItem(
                imageList[0],
                modifier = Modifier
                    .fillMaxWidth()
                    .height(213.dp)
                    .debounceClickable { onClickMedia(0, imageList.map { MediaInfo.Image(it) }) }
            )
        } else {
            // Tiles wrap with 5.dp gaps both ways, and anything past the available space is
            // clipped.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(DynamicItemImagePadding),
                verticalArrangement = Arrangement.spacedBy(DynamicItemImagePadding),
                overflow = FlowRowOverflow.Clip,
            ) {
                // Each tap passes the whole list as images plus the tapped position, e.g. index 2
                // of 4.
                imageList.forEachIndexed { index, s ->
                    DynamicImageItem(
                        s,
                        modifier = Modifier
                            .width(imageWidth)
                            .aspectRatio(1f)
                            .debounceClickable { onClickMedia(index, imageList.map { MediaInfo.Image(it) }) }
                    )
                }
            }
        }
    }
}
