/*
 * Renders a 50 dp tall elevated button with a drawable icon followed by a text label, and passes
 * taps to the caller's onClick only after debouncing them. The last tap time is held in remembered
 * state, so it persists across recompositions of the same button.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.tertiary

@Composable
fun TextWhiteIconButton(
    modifier: Modifier,
    @DrawableRes res: Int,
    itemKey: String,
    shape: RoundedCornerShape = RoundedCornerShape(0.dp),
    onClick: () -> Unit
) {
    val colors = ButtonDefaults.buttonColors().copy(containerColor = MaterialTheme.colorScheme.secondaryBg)
    // Starts at 0 and is compared with uptime since boot, so the first tap normally fires.
    var lastTimeClicked by remember { mutableLongStateOf(0L) }
    // Ignore clicks that come within 1000 ms of the previous one
    val onClickDebounced = {
        val currentTime = SystemClock.uptimeMillis()
        if (currentTime - lastTimeClicked > 1000L) {
            // The timestamp is updated even for skipped taps, so steady tapping extends the quiet
            // period: taps at 5000, 5800, 6600 and 7700 ms fire only at 5000 and 7700.
            onClick()
        }
        lastTimeClicked = currentTime
    }
    ElevatedButton(
        onClick = onClickDebounced,
        modifier = modifier
            .height(50.dp),
        shape = shape,
        colors = colors,
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            // An unspecified tint draws the drawable in its own colors instead of tinting it.
            Icon(
                painter = painterResource(res),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified,
            )
            // The itemKey is shown as the label, 4 dp after the icon, in the theme's tertiary
            // style recolored to primary.
            Text(text = itemKey, modifier = Modifier.padding(start = 4.dp),
                style = MaterialTheme.typography.tertiary.copy(color = MaterialTheme.colorScheme.primary),
            )
        }
    }
}
