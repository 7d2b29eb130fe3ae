/*
 * Shows a chat image message that Coil loads asynchronously from the URL ImageUtil.getOssUrl
 * builds from the image value.
 */
package com.prirolix.bis.chat.ui.helpchat.compose

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirolix.lib.base.utils.ImageUtil

@Composable
fun ImageMessageCompose(image: String, ratio: Float) {
    var url = ImageUtil.getOssUrl(image)
    // Width fills the parent and height follows ratio, which must be positive: 300 dp wide with
    // ratio 1.5 gives 200 dp. Crop fills that box and trims the overflow.
    AsyncImage(
        model = url,
        contentDescription = "image",
        modifier = Modifier.fillMaxWidth().aspectRatio(ratio).clip(RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Crop
    )
}
