package com.prirolix.bis.friends.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirolix.api.common.MediaInfo
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable

// Video snapshot with a centered play badge; a click reports the video as media index 0.
@Composable
fun DynDynamicVideoContainer(video: String, videSnapshot: String, onClickMedia: (index: Int, videoInfo: List<MediaInfo>) -> Unit, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // The click list always holds just this one video, so index 0 points at it; the snapshot
        // doubles as the video's preview entry.
        DynamicImageItem(
            videSnapshot, Modifier
                .fillMaxWidth()
                .debounceClickable(onClick = {
                    onClickMedia(0, listOf(MediaInfo.Video(videSnapshot, video)))
                })
        )
        // Declared after the snapshot so the badge paints on top, centered by the Box alignment.
        Image(
            painter = painterResource(id = R.drawable.common_ic_video_play_btn),
            contentDescription = "play"
        )
    }

}

// Cropped image with rounded corners, resolved through AppConfig.getUserAvatar.
@Composable
fun DynamicImageItem(image: String, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Crop fills the full width and trims the overflow; the clip then rounds those cropped
        // edges at 8dp.
        AsyncImage(
            model = AppConfig.getUserAvatar(image),
            contentDescription = "image",
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
    }

}
