/*
 * Draws a video message as a rounded, clickable cover whose size comes from the message's cover
 * dimensions, with a play icon in the centre and the duration in the bottom-right corner. A
 * LaunchedEffect keyed on the message collects the cover download flow and writes the local path
 * into remembered state. AsyncImage reads that state, so the cover appears through recomposition
 * once a Success arrives. Click and long click go straight to the caller's callbacks.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirolix.bis.chat.model.message.VideoMessage
import com.prirolix.bis.chat.utils.ChatUtils
import com.prirolix.bis.chat.utils.MessageDownloadResult
import com.prirolix.bis.chat.utils.MessageFileDownloadManager

/**
 * The longer edge of a video cover, as for image bubbles.
 */
private val DEFAULT_MAX_SIZE = 160.dp

/**
 * 视频消息：下载封面后显示，中间为播放图标，右下角为时长
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VideoMessageItem(
    message: VideoMessage,
    onMessageClick: () -> Unit,
    onMessageLongClick: () -> Unit
) {
    // Keyed on the message, so a different message starts with a fresh path instead of showing the
    // previous cover.
    val snapshotPath = remember(message) { mutableStateOf("") }
    // Only the cover is fetched here; the video itself is downloaded when it is opened.
    LaunchedEffect(message) {
        // The collection is cancelled when the message changes or the item leaves composition. A
        // Failure clears any path already set, and progress updates are ignored.
        MessageFileDownloadManager.downloadVideoSnapshot(message).collect { result ->
            when (result) {
                is MessageDownloadResult.Failure -> snapshotPath.value = ""
                is MessageDownloadResult.OnProgress -> Unit
                is MessageDownloadResult.Success -> snapshotPath.value = result.data
            }
        }
    }
    val width = message.imgWidth
    val height = message.imgHeight
    // The longer edge becomes 160 dp and the other edge keeps the ratio, computed as a Float. For
    // example, 1920x1080 gives 160x90 dp and 720x1280 gives 90x160 dp. A square falls to the else
    // branch as 160x160, and a zero side skips the division and uses a 160 dp square.
    val sizeModifier = if (width != 0 && height != 0) {
        if (width > height) {
            Modifier.size(DEFAULT_MAX_SIZE, (height * DEFAULT_MAX_SIZE.value / width).dp)
        } else {
            Modifier.size((width * DEFAULT_MAX_SIZE.value / height).dp, DEFAULT_MAX_SIZE)
        }
    } else {
        Modifier.size(DEFAULT_MAX_SIZE, DEFAULT_MAX_SIZE)
    }
    Box(
        modifier = sizeModifier
            .clip(RoundedCornerShape(12.dp))
            .combinedClickable(
                onLongClick = onMessageLongClick,
                onClick = onMessageClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Reuses the box size. Crop fills it when the cover's own ratio differs, and gray stands
        // in while loading or on error.
        AsyncImage(
            model = snapshotPath.value,
            contentDescription = "video",
            modifier = sizeModifier,
            placeholder = ColorPainter(Color.Gray),
            error = ColorPainter(Color.Gray),
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = com.prirolix.bis.common.R.drawable.common_ic_video_play_btn),
            contentDescription = "play",
            modifier = Modifier.size(36.dp)
        )
        // align overrides the box's centre alignment for this child only.
        Text(
            text = ChatUtils.formatSecondsTo00(message.duration),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp, bottom = 6.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
