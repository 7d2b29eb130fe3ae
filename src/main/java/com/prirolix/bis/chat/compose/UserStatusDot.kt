/*
 * Draws a small filled circle in the bottom-end corner of an enclosing Box, colored with the
 * theme's online color. As a BoxScope extension it can only be called inside a Box's content and
 * is drawn over children placed before it.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.userStatusDotOnlineColor

// 抽离一个可复用的Composable来处理在线状态点
// 这个Composable被定义为一个`BoxScope`的扩展，因此它可以被放在Box里
@Composable
fun BoxScope.UserStatusDot() {
    // 颜色来自主题
    val statusColor = MaterialTheme.colorScheme.userStatusDotOnlineColor

    // Padding comes before size, so the 1.dp inset sits outside the 6.dp canvas. drawCircle then
    // defaults to a 3.dp radius centred in the canvas.
    Canvas(
        modifier = Modifier
            // 定义状态点在右下角时的间距（类似margin）
            .padding(end = 1.dp, bottom = 1.dp)
            // 定义状态点的固定大小
            .size(6.dp)
            // 定位到右下角
            .align(Alignment.BottomEnd)
    ) {
        // 在这个Canvas的范围内绘制一个实心圆
        drawCircle(color = statusColor)
    }
}
