/*
 * Provides plain @Composable functions that each return one ColorScheme extension colour from
 * ChatTheme.kt, so callers can pass the scheme as an argument. Because those extensions read
 * MaterialTheme.colorScheme, the passed scheme does not change the result.
 */
package com.prirolix.bis.chat.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/*
 * 聊天页面颜色取值函数
 *
 * Each getter returns the ColorScheme extension of ChatTheme.kt, kept in this file because both
 * compile to the same JVM signature.
 */

@Composable
fun getChatDefaultBg(colorScheme: ColorScheme): Color = colorScheme.chatDefaultBg

@Composable
fun getChatMessageTimeTextColor(colorScheme: ColorScheme): Color = colorScheme.chatMessageTimeTextColor

@Composable
fun getChatBottomBarBg(colorScheme: ColorScheme): Color = colorScheme.chatBottomBarBg

@Composable
fun getChatInputBg(colorScheme: ColorScheme): Color = colorScheme.chatInputBg

@Composable
fun getChatCommonWordsLabelBg(colorScheme: ColorScheme): Color = colorScheme.chatCommonWordsLabelBg

@Composable
fun getChatCommonWordsLabelText(colorScheme: ColorScheme): Color = colorScheme.chatCommonWordsLabelText

@Composable
fun getChatHistoryHintText(colorScheme: ColorScheme): Color = colorScheme.chatHistoryHintText

/**
 * Both this extension and getChatHistoryHintText(ColorScheme) would compile to a static
 * getChatHistoryHintText(ColorScheme) in the same file class, so the JVM name keeps them apart.
 */
@JvmName("getChatHistoryHintTextOf")
@Composable
fun ColorScheme.getChatHistoryHintText(): Color = chatHistoryHintText
