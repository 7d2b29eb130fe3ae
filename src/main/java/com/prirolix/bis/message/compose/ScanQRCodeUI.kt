/*
 * Animates a square scanning frame. An infinite transition drives a progress value from 0 to 1,
 * and a Canvas draws eight fixed corner strokes plus a gradient scan line whose y position follows
 * that progress.
 */
package com.prirolix.bis.message.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.lightPrimary

/**
 * 扫码框：四个角的边框和上下往复移动的扫描线。
 */
@Composable
fun ScanQRCodeUI(modifier: Modifier = Modifier) {
    // Reverse repeat mode makes the line sweep down for 2 s and then back up for 2 s, at constant
    // speed because of LinearEasing.
    val transition = rememberInfiniteTransition(label = "scan")
    // 扫描线位置，0 为顶部，1 为底部
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scanLine"
    )
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
    ) {
        val corner = 24.dp.toPx()
        val stroke = 3.dp.toPx()
        val w = size.width
        val h = size.height
        // There are two segments per corner, each starting at the corner and running 24 dp inward
        // along an edge. For example, with w = 300 px and corner = 72 px, the top-right pair is
        // (300,0)-(228,0) and (300,0)-(300,72).
        val lines = listOf(
            Offset(0f, 0f) to Offset(corner, 0f), Offset(0f, 0f) to Offset(0f, corner),
            Offset(w, 0f) to Offset(w - corner, 0f), Offset(w, 0f) to Offset(w, corner),
            Offset(0f, h) to Offset(corner, h), Offset(0f, h) to Offset(0f, h - corner),
            Offset(w, h) to Offset(w - corner, h), Offset(w, h) to Offset(w, h - corner),
        )
        lines.forEach { (start, end) ->
            drawLine(lightPrimary, start, end, strokeWidth = stroke, cap = StrokeCap.Square)
        }
        // progress.value is read inside the draw lambda, so each animation frame only redraws the
        // canvas without recomposing. For example, h = 900 px at progress 0.25 puts the line at
        // 225 px.
        val lineY = h * progress.value
        drawLine(
            brush = Brush.horizontalGradient(listOf(Color.Transparent, lightPrimary, Color.Transparent)),
            start = Offset(stroke, lineY),
            end = Offset(w - stroke, lineY),
            strokeWidth = 2.dp.toPx()
        )
    }
}
