package com.prirolix.bis.friends.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.luck.picture.lib.entity.LocalMedia

// Lays out the images in rows of three; the last row is padded with empty boxes.
@Composable
private fun NineGrid(imageList: List<String>) {
    // Ceiling division by three, so 7 images give (7 + 2) / 3 = 3 rows and an empty list gives 0
    // rows.
    val decreeCount = remember {
        (imageList.size + 2) / 3
    }
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        repeat(decreeCount) { rowIndex ->
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // getOrElse gives an empty row instead of throwing when rowIndex has no matching
                // chunk.
                val list = imageList.chunked(3).getOrElse(rowIndex) { emptyList() }
                val imageItemList = if (list.size < 3) {
                    list.plus(
                        ArrayList<String>(3 - list.size).apply {
                            repeat(3 - list.size) {
                                // Blank strings mark padding cells, so a short last row still has
                                // three equal columns.
                                add("")
                            }
                        }
                    )
                } else {
                    list
                }
                imageItemList.forEach {
                    // A blank URL in imageList also renders as an empty box.
                    if (it.isNotBlank()) {
                        DynamicImageItem(
                            it,
                            Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                        )
                    } else {
                        Box(
                            Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                        )
                    }
                }
            }
        }
    }
}

// A post with a video yields only the video entry; otherwise one entry per image.
fun getDynamicLocalMediaList(videoSnapShot: String, video: String, images: List<String>): List<LocalMedia> {
    return ArrayList<LocalMedia>().apply {
        // Both the snapshot and the video URL must be non-blank; otherwise the images are used.
        if (videoSnapShot.isNotBlank() && video.isNotBlank()) {
            val localMedia = LocalMedia.generateHttpAsLocalMedia(video)
            localMedia.id = 0L
            localMedia.videoThumbnailPath = videoSnapShot
            add(localMedia)
        } else if (images.isNotEmpty()) {
            addAll(
                images.mapIndexed { indexed, value ->
                    LocalMedia.generateHttpAsLocalMedia(value).apply {
                        // Ids follow list position, 0 to n - 1.
                        id = indexed.toLong()
                    }
                }
            )
        }
    }
}
