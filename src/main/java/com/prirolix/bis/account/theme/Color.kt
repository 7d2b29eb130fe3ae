/*
 * Defines account-screen colors and a text style as extensions on Material's color scheme and
 * typography, choosing colors by comparing the active MaterialTheme scheme with the shared light
 * and dark schemes.
 */
package com.prirolix.bis.account.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.prirolix.lib.base.ui.theme.TEXT_FF333333
import com.prirolix.lib.base.ui.theme.darkColorScheme
import com.prirolix.lib.base.ui.theme.lightColorScheme

val _29FF8B89 = Color(0x29FF8B89)

val FFF66C6A = Color(0xFFF66C6A)

val FF1E3592 = Color(0xFF1E3592)


/**
 * 用户中心，信息主色
 */
val ColorScheme.accountVipBg:Color
    /**
     * Composable because it reads MaterialTheme.colorScheme rather than the receiver; only the
     * light scheme gets _29FF8B89, and every other scheme falls back to TEXT_FF333333.
     */
    @Composable
    get() = when(MaterialTheme.colorScheme){
        lightColorScheme -> _29FF8B89
        darkColorScheme -> TEXT_FF333333
        else -> TEXT_FF333333
    }

val ColorScheme.talkColor:Color
    /**
     * All three branches return FF1E3592, so the color is the same in every scheme.
     */
    @Composable
    get() = when(MaterialTheme.colorScheme){
        lightColorScheme -> FF1E3592
        darkColorScheme -> FF1E3592
        else -> FF1E3592
    }


/**
 * Not composable and ignores the receiver: each access builds a new TextStyle whose color stays
 * FFF66C6A in light and dark themes.
 */
val Typography.vipText: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        color = FFF66C6A,
        fontWeight = FontWeight.W500,
        fontSize = 12.sp
    )
