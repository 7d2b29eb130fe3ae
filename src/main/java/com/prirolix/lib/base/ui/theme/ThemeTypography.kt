/*
 * Builds app text styles as Typography extensions and exposes named styles through getters that
 * only forward to them. The styles defined here ignore the receiver's contents and build a new
 * TextStyle with the Default font family on every read, so changing the Typography given to
 * MaterialTheme does not change them. Some names have only a receiver form, some only a plain form
 * taking the Typography, and some both.
 */
package com.prirolix.lib.base.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/*
 * 字体样式取值函数
 *
 * Each getter returns the Typography extension of the same name from WiseWorldsTheme.kt. Callers
 * use both getX(MaterialTheme.typography) and MaterialTheme.typography.getX(); the receiver forms
 * carry a JvmName because both compile to the same JVM signature.
 */

val Typography.gray999: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        color = TEXT_FF999999
    )

/**
 * Same size and weight as gray999, since W400 is Normal; only the color differs.
 */
val Typography.paleRedContent: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        color = ERROR
    )

/**
 * 正文，默认 333333
 */
fun Typography.getContent(color: Color = TEXT_00000000): TextStyle = TextStyle(
    fontFamily = FontFamily.Default,
    fontWeight = FontWeight.Normal,
    fontSize = 16.sp,
    color = color
)

/**
 * 加粗正文
 */
fun Typography.getContentBold(): TextStyle = TextStyle(
    fontFamily = FontFamily.Default,
    fontWeight = FontWeight.SemiBold,
    fontSize = 16.sp,
    color = TEXT_00000000
)

/**
 * 小号文字，默认 999999
 */
fun Typography.getSmall(color: Color = TEXT_FF999999): TextStyle = TextStyle(
    fontFamily = FontFamily.Default,
    fontWeight = FontWeight.Normal,
    fontSize = 14.sp,
    color = color
)

/**
 * This and getBoldTitle have no plain form, so their default JVM name does not clash.
 */
fun Typography.getAppText(): TextStyle = appText

fun Typography.getBoldTitle(): TextStyle = boldTitle

fun getBtnText(typography: Typography): TextStyle = typography.btnText

/**
 * From Java this is getBtnTextOf(typography), while getBtnText(typography) reaches the plain form.
 */
@JvmName("getBtnTextOf")
fun Typography.getBtnText(): TextStyle = btnText

fun getContactsText(typography: Typography): TextStyle = typography.contactsText

@JvmName("getContactsTextOf")
fun Typography.getContactsText(): TextStyle = contactsText

fun Typography.getContactsUserCardName(): TextStyle = contactsUserCardName

fun getError(typography: Typography): TextStyle = typography.error

@JvmName("getErrorOf")
fun Typography.getError(): TextStyle = error

fun Typography.getHint(): TextStyle = hint

fun getInputHint(typography: Typography): TextStyle = typography.inputHint

@JvmName("getInputHintOf")
fun Typography.getInputHint(): TextStyle = inputHint

fun getLightClickText(typography: Typography): TextStyle = typography.lightClickText

@JvmName("getLightClickTextOf")
fun Typography.getLightClickText(): TextStyle = lightClickText

/**
 * Like getSecondary, this has only the plain form, taking the Typography as an argument.
 */
fun getMessagePlugText(typography: Typography): TextStyle = typography.messagePlugText

fun getMessageScanTitle(typography: Typography): TextStyle = typography.messageScanTitle

@JvmName("getMessageScanTitleOf")
fun Typography.getMessageScanTitle(): TextStyle = messageScanTitle

fun getPrimary(typography: Typography): TextStyle = typography.primary

@JvmName("getPrimaryOf")
fun Typography.getPrimary(): TextStyle = primary

fun getSecondary(typography: Typography): TextStyle = typography.secondary

fun Typography.getTextA7(): TextStyle = textA7
