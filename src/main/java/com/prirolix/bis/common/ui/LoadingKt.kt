/*
 * Provides a Compose loading overlay, a preview of it, and a Context extension that lazily creates
 * a LoadingDialog. When isVisible is true, Loading fills the available space with a transparent
 * clickable box that absorbs touches meant for the content beneath. Inside that box it centers a
 * 128dp rounded tile holding an image that an infinite transition rotates continuously. When
 * isVisible is false it emits nothing, so the transition is not remembered while the overlay is
 * hidden.
 */
package com.prirolix.bis.common.ui

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.lib.base.ui.theme.textColor

@Composable
fun Loading(isVisible: Boolean) {
    if (isVisible) {
        val transition =
            rememberInfiniteTransition(label = "loading")
        // angle rises linearly from 0 to 360 over 2000 ms and then restarts, which is 180 degrees
        // per second; at 500 ms it is 90.
        val angle: Float by transition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ), label = ""
        )
        // 透明背景，拦截点击
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable {},
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(128.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.textColor.copy()),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.common_loading),
                    contentDescription = null, modifier = Modifier
                        .size(57.dp)
                        .rotate(angle)
                )
            }
        }
    }

}

@Preview(showBackground = true)
@Composable
fun Default2Preview() {
    // Passes true so the preview renders the overlay rather than nothing.
    Loading(true)
}

/**
 * Loading对话框，懒加载
 */
fun Context.loadingDialog(
    @LayoutRes layoutId: Int? = null
) = lazy {
    // Runs only when the returned Lazy is first read, for example through a `by loadingDialog()`
    // delegate, and the receiver Context stays referenced by the dialog afterwards.
    LoadingDialog(this, layoutId)
}
