package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.prirolix.bis.chat.model.message.ImageMessage
import com.prirolix.bis.chat.utils.MessageDownloadResult
import com.prirolix.bis.chat.utils.MessageFileDownloadManager

/**
 * This is the size of the longer edge of an image bubble, so neither side ever exceeds it.
 */
private val DEFAULT_MAX_SIZE = 160.dp

/**
 * Composable function to display an image message item.
 *
 * This component handles the display of an image within a message.
 * It shows a placeholder and downloads the image, then displays the image.
 *
 * @param message The image message to display
 * @param onMessageClick Callback when the message is clicked
 * @param onMessageLongClick Callback when the message is long-clicked
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageMessageItem(
    message: ImageMessage,
    onMessageClick: () -> Unit,
    onMessageLongClick: () -> Unit
) {
    // State to track the image file path
    val imagePath = remember(message) {
        mutableStateOf("")
    }

    // State to track download progress
    val progress = remember(message) {
        mutableStateOf<Int?>(null)
    }

    // Effect to download the image when the component is first displayed
    LaunchedEffect(message) {
        // The key is the message, so a recomposition with a different message restarts the
        // download. The effect also runs again when the item leaves and re-enters composition.
        MessageFileDownloadManager.downloadImage(message).collect { result ->
            when (result) {
                is MessageDownloadResult.Failure -> {
                    // A failure clears any path set earlier, so the image falls back to the
                    // loading state.
                    imagePath.value = ""
                }
                is MessageDownloadResult.OnProgress -> {
                    progress.value = result.progress
                }
                is MessageDownloadResult.Success -> {
                    imagePath.value = result.data
                }
            }
        }
    }
    // Display the image
    AsyncImage(
        model = imagePath.value,
        contentDescription = "image",
        modifier = Modifier
            .imageSize(message.imgWidth, message.imgHeight)
            .clip(RoundedCornerShape(12.dp))
            .combinedClickable(
                onLongClick = onMessageLongClick,
                onClick = onMessageClick
            ),
        placeholder = ColorPainter(Color.Gray), // Placeholder while loading
        contentScale = ContentScale.Crop // Scale the image to fill the space
    )
}

/**
 * Private extension function to set the image size based on its dimensions.
 *
 * This function sets the size of the image composable based on the image's width and height.
 * It ensures the image is displayed with appropriate dimensions.
 *
 * @param imgWidth The width of the image
 * @param imgHeight The height of the image
 * @return A modifier with the image size set
 */
private fun Modifier.imageSize(imgWidth: Int, imgHeight: Int): Modifier = then(
    if (imgWidth != 0 && imgHeight != 0) {
        // The longer side is pinned to DEFAULT_MAX_SIZE and the shorter one keeps the aspect
        // ratio. For example, 400x200 gives 160dp x 80dp, and 300x600 gives 80dp x 160dp. Equal
        // sides take the else branch and give 160dp x 160dp. The zero check above keeps both
        // divisions off a zero divisor.
        if (imgWidth > imgHeight) {
            // Image is wider than it is tall
            Modifier.size(
                width = DEFAULT_MAX_SIZE,
                height = (imgHeight * DEFAULT_MAX_SIZE.value / imgWidth).dp
            )
        } else {
            // Image is taller than it is wide or is square
            Modifier.size(
                width = (imgWidth * DEFAULT_MAX_SIZE.value / imgHeight).dp,
                height = DEFAULT_MAX_SIZE
            )
        }
    } else {
        // Default size if dimensions are not specified
        Modifier.size(DEFAULT_MAX_SIZE, DEFAULT_MAX_SIZE)
    }
)

@Preview()
@Composable
private fun PreviewImageMessage() {
   ImageMessageItem(
        ImageMessage(),
       {},
       {}
    )
}
