/*
 * Draws a Material 3 button with an icon followed by a text label, and ignores taps that come too
 * soon after the previous one. The time of the last tap is kept in remembered state, so it
 * survives recomposition, and each tap is checked against it before the caller's handler runs.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.tertiary

/**
 * The label text comes from itemKey and the icon from the drawable id res; when style is null the
 * label falls back to the theme's tertiary text style.
 */
@Composable
fun TextIconButton(
    modifier: Modifier,
    @DrawableRes res: Int,
    itemKey: String,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    tint: Color = Color.Unspecified,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    style: TextStyle? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    iconSize: Dp = 24.dp,
    onClick: () -> Unit,
) {
    // 记录点击的时间
    val record = remember { mutableLongStateOf(0L) }

    // The stored time is updated on every tap, even an ignored one, so steady fast tapping keeps
    // blocking. For example, taps at 5000, 5600 and 6400 ms run the handler only at 5000, because
    // the gaps of 600 and 800 ms are each measured from the tap just before.
    Button(
        onClick = {
            val currentTime = SystemClock.uptimeMillis()
            val timeSpan = currentTime - record.longValue
            if(timeSpan > 1000) {// 间隔1000毫秒以上的可以点击
                // This needs strictly more than 1000 ms since the last tap, so a gap of exactly
                // 1000 ms is ignored.
                onClick.invoke()
            }
            record.longValue = currentTime
        },
        modifier = modifier,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,) {
        // With the default Color.Unspecified tint, the icon is drawn in its own colours.
        Icon(painter = painterResource(id = res), contentDescription = "",
             modifier = Modifier.size(iconSize), tint = tint)
        // The 4.dp start padding keeps a gap between the icon and the label.
        Text(text = itemKey, modifier = Modifier
            .padding(start = 4.dp), style = style ?: MaterialTheme.typography.tertiary)
    }
}
