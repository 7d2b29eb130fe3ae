/*
 * Holds colors, a corner shape and text styles for the conversation list, exposed as extensions on
 * Material3 ColorScheme and Typography. Each ColorScheme getter is composable because it reads
 * MaterialTheme.colorScheme and compares it with the library's light and dark schemes. A scheme
 * matching neither falls into else. The Typography extensions build a new TextStyle on every read.
 */
package com.prirolix.bis.message.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Shapes
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.darkColorScheme
import com.prirolix.lib.base.ui.theme.lightColorScheme
import com.prirolix.lib.base.ui.theme.lightPrimary

/**
 *  会话窗口通用样式
 *
 */
val FF2C56FF = Color(0xFF2C56FF)//会话列表选中小点颜色
val _0A000000 = Color(0x0A000000)//会话列表item未选中时背景颜色

val FFEEB300 = Color(0xFFEEB300)//会话列表item折叠背景颜色

val FF8C8CA1 = Color(0xFF8C8CA1)//会话列表item勿扰背景颜色

val FF2BCBD6 = Color(0xFF2BCBD6)//会话列表item批量管理按钮背景颜色

val BG_E6 = Color(0xFFE6E6E6)//分割线颜色

/**
 * Only the medium slot is overridden, with 9.dp corners. The other slots keep the Shapes defaults.
 */
val Shape = Shapes(
    medium = ShapeDefaults.Medium.copy(CornerSize(9.dp))  // 会话列表 item 圆角
)

/**
 * Built with the library's lightPrimary color, so this text keeps that color in every theme.
 */
val Typography.conversationGroupSelectText: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        color = lightPrimary
    )

val ColorScheme.conversationSelectColor: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 圆点
        // Every branch returns the same blue, so the selected dot does not change with the theme.
        lightColorScheme -> { FF2C56FF }
        darkColorScheme -> { FF2C56FF }
        else -> { FF2C56FF }
    }


val ColorScheme.conversationUnSelectBg: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 未选中背景色
        lightColorScheme -> { _0A000000 }
        darkColorScheme -> { _0A000000 }
        else -> { _0A000000 }
    }
/**
 * From here on, the dark and unmatched branches return Color.Black. Only the light scheme gets a
 * distinct color.
 */
val ColorScheme.conversationFoldBG: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 折叠背景色
        lightColorScheme -> { FFEEB300 }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }
val ColorScheme.conversationDoNotDisturbBG: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 勿扰背景色
        lightColorScheme -> { FF8C8CA1 }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }
/**
 * Uses the same light color as the do-not-disturb background above.
 */
val ColorScheme.conversationOptionBG: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 操作按钮背景色
        lightColorScheme -> { FF8C8CA1 }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }

val ColorScheme.conversationBatchOptBG: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 批量操作背景色
        lightColorScheme -> { FF2BCBD6 }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }

val ColorScheme.conversationDiv: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 分割线颜色
        lightColorScheme -> { BG_E6 }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }
val ColorScheme.conversationDisturbBG: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 勿扰标识背景色
        lightColorScheme -> { TEXT_BBBBBBBB }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }

val ColorScheme.conversationContentColor: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 内容颜色
        lightColorScheme -> { TEXT_BBBBBBBB }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }

val ColorScheme.conversationBottomDiv: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 底部分割线颜色
        // _12000000 is declared below this getter. This works because the getter reads it only
        // when invoked, after the file's top-level values are initialized.
        lightColorScheme -> { _12000000 }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }

//  分组颜色
val _12000000 = Color(0x12000000)
/**
 * Shares its name with the Typography extension below. The receiver type decides which one a call
 * resolves to.
 */
val ColorScheme.conversationGroupTitle: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {   // 分组标题
        lightColorScheme -> { _FF666666 }
        darkColorScheme -> { Color.Black }
        else -> { Color.Black }
    }

val _FF666666 = Color(0xFF666666)
/**
 * Hardcodes _FF666666 into the style, so the text ignores the current color scheme.
 */
val Typography.conversationGroupTitle: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        color = _FF666666
    )
