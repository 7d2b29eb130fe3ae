/*
 * Defines shared Compose colors and brushes for page backgrounds, the primary accent and button
 * states. They are built once, when the object is first accessed, and every caller reuses them.
 */
package com.prirolix.bis.common.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The one-color pairs in commonBtnBgFFF, commonBtnBgDDD and commonDisWriteBtnBg let a solid color
 * be used wherever a Brush is expected. commonDisBtnBg reuses the two commonBtnBg colors at 0.2
 * alpha.
 */
object ColorUtils {
    /**
     * 通用页面背景色
     */
    val commonBg = Brush.linearGradient(listOf(Color(4293458942), Color(4294830334)))

    /**
     * 主情调色
     */
    val primary = Color(0xFF7567F2)

    /**
     * 通用按钮背景色
     */
    val commonBtnBg =
        Brush.linearGradient(listOf(Color(0xFF5D91F2), Color(0xFFBB3DF4)))

    /**
     * vip会员按钮背景色
     */
    val vipBtn =
        Brush.verticalGradient(listOf(Color(0xFFFDE64A), Color(0xFFFECD07)))

    /**
     * 白色按钮背景色
     */
    val commonBtnBgFFF = Brush.linearGradient(listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF)))

    /**
     * 灰色按钮背景色
     */
    val commonBtnBgDDD = Brush.linearGradient(listOf(Color(0xFFDDDDDD), Color(0xFFDDDDDD)))

    /**
     * 通用不可编辑按钮色
     */
    val commonDisWriteBtnBg =
        Brush.linearGradient(listOf(Color.White, Color.White))

    /**
     * 通用不可点击按钮色
     */
    val commonDisBtnBg =
        Brush.linearGradient(listOf(Color(0xFF5D91F2).copy(0.2f), Color(0xFFBB3DF4).copy(0.2f)))

    /**
     * 通用点击添加字体颜色
     */
    val commonLightTextColor = Color(0xFF7567F2)
}
