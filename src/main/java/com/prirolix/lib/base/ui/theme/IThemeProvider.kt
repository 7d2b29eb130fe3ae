/*
 * Supplies the two color schemes, typography and shapes that WiseWorldsTheme passes to
 * MaterialTheme.
 */
package com.prirolix.lib.base.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography

/**
 * 主题提供者：WiseWorldsTheme 从这里取配色、字体和形状
 */
interface IThemeProvider {
    /** 深色配色 */
    val darkColorTheme: ColorScheme

    /** 浅色配色 */
    val lightColorTheme: ColorScheme

    /**
     * Used with either scheme, including a dynamic one.
     */
    val typography: Typography

    val shapes: Shapes
}
