/*
 * Defines the app's colour palette as opaque or translucent Compose Color constants, some of them
 * aliases of others, and exposes them to screens through @Composable extension properties on
 * ColorScheme. Each property getter compares MaterialTheme.colorScheme with lightColorScheme first
 * and then darkColorScheme, and returns a palette constant for the branch that matches. In every
 * getter the dark branch and the else branch return the same colour, so any scheme that is not
 * equal to lightColorScheme gets the dark result. Because the getters read MaterialTheme, they can
 * only be used during composition, under whichever MaterialTheme provides the scheme.
 */
package com.prirolix.lib.base.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each Color(Long) literal is read as 0xAARRGGBB, so a leading FF byte means fully opaque and the
 * remaining six digits are red, green and blue.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)
val Pink40 = Color(0xFF7D5260)
val titleFontColor:Color=Color(0xFF000000)
val primaryContainerColor:Color=Color(0xFFFFFFFF)
val TEXT_BBBBBBBB:Color= Color(0xFFbbbbbb)
/**
 * Despite its name, this holds opaque 0x333333 dark grey, the same value as TEXT_FF333333, and is
 * what textColor, contactsScan2ScanBG and titleBarActionColor resolve to in the light scheme.
 */
val TEXT_00000000:Color= Color(0xFF333333)

val TEXT_FFFFFFFF:Color= Color(0xFFffffff)

val TEXT_FF333333:Color= Color(0xFF333333)

val TEXT_FF999999:Color= Color(0xFF999999)


/**
 * Holds 0xFF7567F2, the same value as TEXT_007AFF and FF3C65FE, so lightPrimary, btnEnableBg,
 * cursorColor and navigation_text_color all show this one colour in the light scheme.
 */
val TEXT_FF1F5AF8:Color= Color(0xFF7567F2)
val BTN_FFE4E9FF:Color= Color(0xFFE4E9FF)

val BG_FFF5F5F5:Color= Color(0xFFF5F5F5)
val BG_ECF5FF:Color= Color(0xFFECF5FF)
val ERROR:Color= Color(0xFFF63F3F)
val COMPLETE_4DE466:Color= Color(0xFF4DE466)

val BG_FFFFFFFF:Color= Color(0xFFFFFFFF)
val BG_FFF6F6F9:Color= Color(0xFFF6F6F9)
val BG_FFFAFAFA:Color= Color(0xFFFAFAFA)
val INPUT_HINT_999999:Color= Color(0xFF999999)
val INPUT_HINT_888888:Color= Color(0xFF888888)
val HINT_666666:Color= Color(0xFF666666)



val BG_FFD9D9D9:Color= Color(0xFFD9D9D9)
val BG_FFD8D8D8:Color= Color(0xFFD8D8D8)

val FF898C9B:Color= Color(0xFF898C9B)


/**
 * Top-level properties in one file are initialised in declaration order, so an alias like this
 * must stay below the constant it copies.
 */
val  lightPrimary:Color=TEXT_FF1F5AF8

/**
 * Alpha 0xB2 is 178 of 255, about 70 percent opaque black; 0x0A below is about 4 percent and 0x12
 * about 7 percent, used as faint tints.
 */
val  B2000000:Color=Color(0xB2000000)
val  BG_0A000000:Color=Color(0x0A000000)
val  BG_12000000:Color=Color(0x12000000)
val  TEXT_FFF5F7FF:Color=Color(0xFFF5F7FF)
val  FFE4E4E4:Color=Color(0xFFE4E4E4)

val  FFEBEBEB:Color=Color(0xFFeBEBEB)

val  TEXT_FF0000:Color=Color(0xFFff0000)


val  TEXT_A7A7A7:Color=Color(0xFFA7A7A7)

val  TEXT_007AFF:Color=Color(0xFF7567F2)

val  BG_E6:Color=Color(0xFFE6E6E6)

val  TEXT_B3:Color=Color(0xFFB3B3B3)


/**
 * Holds opaque 0xFFD700, not the value its name suggests.
 */
val TEXT_8A4C00:Color=Color(0xFFFFD700)

/**
 * Alpha 0x8C is 140 of 255, so this brown is drawn at about 55 percent opacity.
 */
val TEXT_815712:Color=Color(0x8C815712)

/**
 * Both aliases resolve to opaque white through BG_FFFFFFFF.
 */
val  lightOnPrimary:Color=BG_FFFFFFFF
val  lightContainerPrimary:Color=BG_FFFFFFFF


val lightBackground = BG_FFF6F6F9


val lightInputTextColor= TEXT_BBBBBBBB

val TEXT_F9F9F9 = Color(0xFFf9f9f9)


/**
 * Shares ERROR's 0xF63F3F, so changing ERROR also recolours required-field markers.
 */
val requiredContentColor=ERROR
val titleBarActionColor=TEXT_00000000

val ONLINE_31DC4D:Color=Color(0xFF31DC4D)
val FF3C65FE:Color=Color(0xFF7567F2)


// 用户状态文字
val ColorScheme.userStatusText: Color
    /**
     * The getter ignores its ColorScheme receiver and reads MaterialTheme.colorScheme instead; all
     * three branches return TEXT_BBBBBBBB, so the result never depends on the scheme.
     */
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> TEXT_BBBBBBBB // bbbbbb
        MaterialTheme.colorScheme == darkColorScheme -> TEXT_BBBBBBBB  // bbbbbb
        else -> TEXT_BBBBBBBB // bbbbbb
    }

// 用户状态圆点在线颜色
val ColorScheme.userStatusDotOnlineColor: Color
    /**
     * Every branch returns COMPLETE_4DE466, so the online dot is green in any scheme.
     */
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> COMPLETE_4DE466 // 4de466
        MaterialTheme.colorScheme == darkColorScheme -> COMPLETE_4DE466 // 4de466
        else -> COMPLETE_4DE466 // 4de466
    }


/**
 * In the light scheme this is 0x333333 dark grey; any other scheme gets opaque black.
 */
val ColorScheme.contactsScan2ScanBG: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> TEXT_00000000 // 333333
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

val ColorScheme.contactsSanItemBg: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> TEXT_FFF5F7FF // f5f7ff
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

val ColorScheme.contactsMessage: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> BG_0A000000 // 0a000000
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

/**
 * With the light scheme the 70 percent black overlay lets about 30 percent of the content behind
 * show through, while other schemes get an opaque black that hides it fully.
 */
val ColorScheme.loadingBg: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> B2000000 // b2000000
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

// 首页底部文字颜色
val ColorScheme.homeBottomTextColor: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> FF898C9B // 898c9b
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

// 主要底部导航文字颜色1
val ColorScheme.navigation_text_color: Color
    @Composable
    get() = when {
        // Resolves to 0xFF7567F2 in the light scheme, matching btnEnableBg.
        MaterialTheme.colorScheme == lightColorScheme -> FF3C65FE
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

// 付费按钮背景色
val ColorScheme.vipBtnPayBg: Color
    @Composable
    get() = when {
        // The orange is an inline literal repeated in each branch rather than a named constant, so
        // a change must touch all three.
        MaterialTheme.colorScheme == lightColorScheme -> Color(0xFFF97316)
        MaterialTheme.colorScheme == darkColorScheme -> Color(0xFFF97316)
        else -> Color(0xFFF97316)
    }

// 有效按钮背景色
val ColorScheme.btnEnableBg: Color
    @Composable
    get() = when {
        // lightPrimary aliases TEXT_FF1F5AF8, so the enabled button background follows that
        // constant.
        MaterialTheme.colorScheme == lightColorScheme -> lightPrimary
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

// 有效按钮字体颜色
val ColorScheme.btnEnableText: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> BG_FFFFFFFF
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

// 无效按钮背景色
val ColorScheme.btnDisableBg: Color
    @Composable
    get() = when {
        // Uses the same BG_FFD9D9D9 as the div divider, so editing that constant changes both.
        MaterialTheme.colorScheme == lightColorScheme -> BG_FFD9D9D9
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

// 无效按钮字体颜色
val ColorScheme.btnDisableText: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> BG_FFFFFFFF
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

val ColorScheme.textColor: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> TEXT_00000000 // 333333
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

val ColorScheme.lightBg: Color
    @Composable
    get() = when {
        // lightBackground aliases BG_FFF6F6F9; non-light schemes fall back to 0x333333.
        MaterialTheme.colorScheme == lightColorScheme -> lightBackground
        MaterialTheme.colorScheme == darkColorScheme -> TEXT_FF333333
        else -> TEXT_FF333333
    }

val ColorScheme.secondaryBg: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> BG_FFFFFFFF
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

val ColorScheme.bgD8: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> BG_FFD8D8D8
        MaterialTheme.colorScheme == darkColorScheme -> TEXT_FF333333
        else -> TEXT_FF333333
    }

val ColorScheme.subtitleText: Color
    @Composable
    get() = when {
        // All branches return 0x999999, the same grey as INPUT_HINT_999999.
        MaterialTheme.colorScheme == lightColorScheme -> TEXT_FF999999 // 999999
        MaterialTheme.colorScheme == darkColorScheme -> TEXT_FF999999 // 999999
        else -> TEXT_FF999999 // 999999
    }


val ColorScheme.smallTitleText: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> TEXT_BBBBBBBB // bbbbbb
        MaterialTheme.colorScheme == darkColorScheme -> TEXT_BBBBBBBB  // bbbbbb
        else -> TEXT_BBBBBBBB // bbbbbb
    }

val ColorScheme.inputBg: Color
    @Composable
    get() = when {
        // Light input fields get 0xF5F5F5; other schemes get opaque black.
        MaterialTheme.colorScheme == lightColorScheme -> BG_FFF5F5F5 // f5f5f5
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }
val ColorScheme.groupMangerEnableBtnBg: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> BTN_FFE4E9FF // E4E9FF
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

val ColorScheme.itemTitleBg: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> BG_FFFAFAFA // FAFAFA
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

val ColorScheme.div: Color
    @Composable
    get() = when {
        // Shares BG_FFD9D9D9 with btnDisableBg.
        MaterialTheme.colorScheme == lightColorScheme -> BG_FFD9D9D9
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }

val ColorScheme.divE4: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> FFE4E4E4
        MaterialTheme.colorScheme == darkColorScheme -> TEXT_FF333333
        else -> TEXT_FF333333
    }

val ColorScheme.divEB: Color
    @Composable
    get() = when {
        // Every branch returns 0xEBEBEB, unlike divE4, which switches to 0x333333 outside the
        // light scheme.
        MaterialTheme.colorScheme == lightColorScheme -> FFEBEBEB
        MaterialTheme.colorScheme == darkColorScheme -> FFEBEBEB
        else -> FFEBEBEB
    }

val ColorScheme.cursorColor: Color
    @Composable
    get() = when {
        // TEXT_007AFF holds 0xFF7567F2, so the light cursor matches the primary colour.
        MaterialTheme.colorScheme == lightColorScheme -> TEXT_007AFF
        MaterialTheme.colorScheme == darkColorScheme -> TEXT_FF333333
        else -> TEXT_FF333333
    }


val ColorScheme.borderColor: Color
    @Composable
    get() = when {
        // lightInputTextColor aliases TEXT_BBBBBBBB, so light borders share the grey of
        // userStatusText and smallTitleText.
        MaterialTheme.colorScheme == lightColorScheme -> lightInputTextColor
        MaterialTheme.colorScheme == darkColorScheme -> Color.Black
        else -> Color.Black
    }
