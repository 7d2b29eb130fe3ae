/*
 * Renders a chat bubble by choosing a background drawable from the sender flag and the
 * common-color flag, then painting it behind a padded Box that holds the caller's content at
 * top-start. The drawable is loaded once per flag combination and stretched to whatever size the
 * box measures. The horizontal padding mirrors by sender.
 */
package com.prirolix.bis.chat.ui.helpchat.compose

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.prirolix.bis.chat.R

private const val ID_CONTENT = "content"

@Composable
fun MessageBubble(
    isSelf: Boolean,
    useCommonColor: Boolean = false,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    val context = LocalContext.current
    // Keyed on both flags, so toggling either reloads the drawable. The color flag only matters
    // when isSelf is true.
    val drawable: Drawable? = remember(isSelf, useCommonColor) {
        ContextCompat.getDrawable(
            context,
            when {
                isSelf -> {
                    if (useCommonColor)R.drawable.chat_bg_bubble_self_common
                    else R.drawable.chat_bg_bubble_self
                }
                else -> R.drawable.chat_bg_bubble_other
            }
        )
    }
    // The wider 21dp inset falls on the start side for others and on the end side for self.
    val startPadding = remember(isSelf) { if (isSelf) 15.dp else 21.dp }
    val endPadding = remember(isSelf) { if (isSelf) 21.dp else 15.dp }
    // drawBehind sits before padding, so the background covers the full box, padding included.
    Box(
        modifier = modifier
            .layoutId(ID_CONTENT)
            // Paint the bubble background drawable stretched to the box size
            .drawBehind {
                // getDrawable may return null, and then the content is laid out with no
                // background.
                if (drawable != null) {
                    // Bounds are reset on every draw so the drawable follows size changes.
                    // Fractional pixel sizes are truncated by toInt.
                    drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                    drawable.draw(drawContext.canvas.nativeCanvas)
                }
            }
            .padding(start = startPadding, top = 14.dp, end = endPadding, bottom = 14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
