package com.prirolix.lib.base.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * 应用主题
 *
 * Light unless darkTheme is passed: the dark palette is still mostly Color.Black, so following the
 * system setting would turn pages black. A dynamic scheme (Android 12+) equals neither top-level
 * scheme, so the ColorScheme getters fall to their else branch under it.
 *
 * @param darkTheme 使用深色配色
 * @param dynamicColor 使用系统动态取色（Android 12 及以上）
 */
@Composable
fun WiseWorldsTheme(
    darkTheme: Boolean = false,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val provider = getWiseWorldsTheme()
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> provider.darkColorTheme
        else -> provider.lightColorTheme
    }
    MaterialTheme(
        colorScheme = colorScheme,
        typography = provider.typography,
        shapes = provider.shapes,
        content = content
    )
}
