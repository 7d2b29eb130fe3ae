/*
 * Supplies the contacts screens' colors and text styles as extensions on Material 3 ColorScheme
 * and Typography. Each color getter reads the current MaterialTheme.colorScheme, returning its own
 * color only for the shared light scheme and black otherwise. Text styles use the default font at
 * normal weight, varying only color and size.
 */
package com.prirolix.bis.contacts.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.prirolix.lib.base.ui.theme.darkColorScheme
import com.prirolix.lib.base.ui.theme.lightColorScheme

val BG_E6 = Color(0xFFE6E6E6)
val TEXT_B3 = Color(0xFFB3B3B3)
val DIV_DEE1E8 = Color(0xFFDEE1E8)
val TEXT_FF = Color(0xffffffff)
val TEXT_31DC4D = Color(0xFF31DC4D) // 绿色
val TEXT_B = Color(0xFFBBBBBB)
val TEXT_F63F3F = Color(0xFFF63F3F) // 红色


/**
 * The receiver is ignored; the match is on MaterialTheme.colorScheme, so this works only inside
 * composition, and dark or unknown schemes both give black.
 */
val ColorScheme.bubbleBg: Color @Composable get() = when (MaterialTheme.colorScheme) {
    lightColorScheme -> BG_E6
    darkColorScheme -> Color.Black
    else -> Color.Black
}

/**
 * A new TextStyle is built on every access, and the Typography receiver's own styles are not
 * consulted.
 */
val Typography.contactsBubbleText
    get() = TextStyle(
        color = TEXT_B3,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )

val Typography.contactsMessageCount
    get() = TextStyle(
        color = TEXT_FF,
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )




val ColorScheme.contactsDiv: Color @Composable get() = when (MaterialTheme.colorScheme) {
    lightColorScheme -> DIV_DEE1E8
    darkColorScheme -> Color.Black
    else -> Color.Black
}



/**
 * Only the light scheme gets green; dark falls back to black.
 */
val ColorScheme.onlineColor: Color @Composable get() = when (MaterialTheme.colorScheme) {
    lightColorScheme -> TEXT_31DC4D
    darkColorScheme -> Color.Black
    else -> Color.Black
}

val Typography.onlineText
    get() = TextStyle(
        color = TEXT_B,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )

/**
 * Same size as onlineText, differing only in red color.
 */
val Typography.contactsError
    get() = TextStyle(
        color = TEXT_F63F3F,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )
