/*
 * Holds the chat screen's fixed colours, plus ColorScheme extension getters that choose one by
 * comparing MaterialTheme.colorScheme with the light and dark schemes of lib.base using ==. The
 * receiver itself is not read, so the result depends only on the scheme in the current
 * composition. Any other scheme takes the else branch, which in every getter gives the same colour
 * as the dark branch.
 */
package com.prirolix.bis.chat.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirolix.lib.base.ui.theme.BG_FFFFFFFF
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.TEXT_FF999999
import com.prirolix.lib.base.ui.theme.TEXT_FFFFFFFF
import com.prirolix.lib.base.ui.theme.darkColorScheme
import com.prirolix.lib.base.ui.theme.lightColorScheme
import com.prirolix.lib.base.ui.theme.lightPrimary

/*
 * 聊天页面颜色
 *
 * Like the theme colours of lib.base, each value is picked by comparing MaterialTheme.colorScheme
 * with the app's light and dark schemes, so the getters must be read inside composition.
 */

/** 聊天背景 F2F3F5 */
val FFF2F3F5 = Color(0xFFF2F3F5)

/** 聊天底部输入栏背景 F7F7F7 */
val FFF7F7F7 = Color(0xFFF7F7F7)

/** 消息文字 222222 */
val FF222222 = Color(0xFF222222)

/** 长按菜单背景 4C4C4C */
val FF4C4C4C = Color(0xFF4C4C4C)

/** 暗色聊天背景 1F1F1F */
val FF1F1F1F = Color(0xFF1F1F1F)

/** 暗色输入框背景 2C2C2C */
val FF2C2C2C = Color(0xFF2C2C2C)

/**
 * 常用语标签背景：主色 10% 透明度
 */
val _1A7567F2 = lightPrimary.copy(alpha = 0.1f)

// 聊天页面背景
val ColorScheme.chatDefaultBg: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        // For example, the light scheme gives F2F3F5 here and the dark scheme gives 1F1F1F.
        lightColorScheme -> FFF2F3F5
        darkColorScheme -> FF1F1F1F
        else -> FF1F1F1F
    }

// 消息时间、提示消息文字
val ColorScheme.chatMessageTimeTextColor: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        // All three branches are equal, so the time text is the same grey in every scheme.
        lightColorScheme -> TEXT_FF999999
        darkColorScheme -> TEXT_FF999999
        else -> TEXT_FF999999
    }

// 对方消息文字
val ColorScheme.chatOtherTextColor: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        lightColorScheme -> FF222222
        // The dark scheme and unknown schemes give white text; the light scheme gives 222222.
        darkColorScheme -> TEXT_FFFFFFFF
        else -> TEXT_FFFFFFFF
    }

// 自己消息文字
val ColorScheme.chatSelfTextColor: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        lightColorScheme -> FF222222
        darkColorScheme -> TEXT_FFFFFFFF
        else -> TEXT_FFFFFFFF
    }

// 底部输入栏、表情面板背景
val ColorScheme.chatBottomBarBg: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        // The light scheme gets F7F7F7, while the dark scheme reuses the chat background colour
        // 1F1F1F.
        lightColorScheme -> FFF7F7F7
        darkColorScheme -> FF1F1F1F
        else -> FF1F1F1F
    }

// 输入框背景
val ColorScheme.chatInputBg: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        // White in the light scheme; dark schemes use the darker 2C2C2C field colour.
        lightColorScheme -> BG_FFFFFFFF
        darkColorScheme -> FF2C2C2C
        else -> FF2C2C2C
    }

// 常用语标签背景
val ColorScheme.chatCommonWordsLabelBg: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        // The light scheme gets the primary colour at 10% alpha, so the tag shows a faint tint of
        // its own text colour.
        lightColorScheme -> _1A7567F2
        darkColorScheme -> FF2C2C2C
        else -> FF2C2C2C
    }

// 常用语标签文字
val ColorScheme.chatCommonWordsLabelText: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        // The light primary colour is used in every scheme, including dark.
        lightColorScheme -> lightPrimary
        darkColorScheme -> lightPrimary
        else -> lightPrimary
    }

// 聊天记录搜索提示文字
val ColorScheme.chatHistoryHintText: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        // Same BBBBBB hint in every scheme.
        lightColorScheme -> TEXT_BBBBBBBB
        darkColorScheme -> TEXT_BBBBBBBB
        else -> TEXT_BBBBBBBB
    }

// 长按菜单背景
val ColorScheme.messagePopBackground: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        // The popup stays 4C4C4C in every scheme, with white text from messagePopTextColor.
        lightColorScheme -> FF4C4C4C
        darkColorScheme -> FF4C4C4C
        else -> FF4C4C4C
    }

// 长按菜单文字
val ColorScheme.messagePopTextColor: Color
    @Composable
    get() = when (MaterialTheme.colorScheme) {
        lightColorScheme -> TEXT_FFFFFFFF
        darkColorScheme -> TEXT_FFFFFFFF
        else -> TEXT_FFFFFFFF
    }
