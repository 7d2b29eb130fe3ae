/*
 * Defines a light gray and a bubble background color that is picked by which theme color scheme is
 * active.
 */
package com.prirolix.bis.home.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirolix.lib.base.ui.theme.darkColorScheme
import com.prirolix.lib.base.ui.theme.lightColorScheme

val BG_E6 = Color(0xFFE6E6E6)

internal val ColorScheme.bubbleBg: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        lightColorScheme -> BG_E6
        darkColorScheme -> Color.Black
        else -> Color.Black
    }
