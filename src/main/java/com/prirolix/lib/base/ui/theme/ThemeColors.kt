package com.prirolix.lib.base.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/*
 * 颜色取值函数
 *
 * Each getter returns the ColorScheme extension of the same name from Color.kt or
 * WiseWorldsTheme.kt, so it follows the scheme in the current MaterialTheme. Callers use both
 * getX(MaterialTheme.colorScheme) and MaterialTheme.colorScheme.getX(); the receiver forms carry a
 * JvmName because both compile to the same JVM signature.
 */

/** 主色，同 lightPrimary */
@get:JvmName("getLightPrimaryColor") // getLightPrimary() below takes the plain JVM name
val LightPrimary: Color = lightPrimary

/** 主色，同 lightPrimary */
val primaryColor: Color = lightPrimary

/** 灰色文字 999999 */
val grayColor: Color = TEXT_FF999999

/** 浅灰背景 F4F4F4 */
val white4Color: Color = Color(0xFFF4F4F4)

/** 浅色主题的描边色，同 lightColorScheme 的 outline */
val md_theme_light_outline: Color = TEXT_BBBBBBBB

// 999999 图标/文字颜色
val ColorScheme.text99: Color
    @Composable
    get() = when {
        MaterialTheme.colorScheme == lightColorScheme -> TEXT_FF999999 // 999999
        MaterialTheme.colorScheme == darkColorScheme -> TEXT_FF999999 // 999999
        else -> TEXT_FF999999 // 999999
    }

/**
 * Not composable, so it can be read inside remember and derivedStateOf blocks.
 */
fun getLightPrimary(): Color = lightPrimary

fun getLightInputTextColor(): Color = lightInputTextColor

fun getRequiredContentColor(): Color = requiredContentColor

@Composable
fun getBtnEnableText(colorScheme: ColorScheme): Color = colorScheme.btnEnableText

@Composable
fun getDivE4(colorScheme: ColorScheme): Color = colorScheme.divE4

@JvmName("getDivE4Of")
@Composable
fun ColorScheme.getDivE4(): Color = divE4

@Composable
fun ColorScheme.getDivE6(): Color = divE6

@Composable
fun getInputBg(colorScheme: ColorScheme): Color = colorScheme.inputBg

@Composable
fun getItemTitleBg(colorScheme: ColorScheme): Color = colorScheme.itemTitleBg

@Composable
fun getLightBg(colorScheme: ColorScheme): Color = colorScheme.lightBg

@JvmName("getLightBgOf")
@Composable
fun ColorScheme.getLightBg(): Color = lightBg

@Composable
fun getSecondaryBg(profile: ColorScheme): Color = profile.secondaryBg

@JvmName("getSecondaryBgOf")
@Composable
fun ColorScheme.getSecondaryBg(): Color = secondaryBg

@Composable
fun getTextColor(colorScheme: ColorScheme): Color = colorScheme.textColor

@JvmName("getTextColorOf")
@Composable
fun ColorScheme.getTextColor(): Color = textColor

@Composable
fun getUserStatusText(colorScheme: ColorScheme): Color = colorScheme.userStatusText
