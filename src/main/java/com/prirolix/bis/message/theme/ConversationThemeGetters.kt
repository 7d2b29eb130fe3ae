package com.prirolix.bis.message.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/*
 * 会话样式取值函数：返回 ConversationTheme.kt 中同名的扩展属性，供以函数形式调用的地方使用。
 */

/** 底部分割线颜色 */
@Composable
fun getConversationBottomDiv(colorScheme: ColorScheme): Color = colorScheme.conversationBottomDiv

/** 勿扰标识背景色 */
@Composable
fun getConversationDisturbBG(colorScheme: ColorScheme): Color = colorScheme.conversationDisturbBG

/** 折叠背景色 */
@Composable
fun getConversationFoldBG(colorScheme: ColorScheme): Color = colorScheme.conversationFoldBG

/** 分组标题文字样式 */
fun Typography.getConversationGroupTitle(): TextStyle = conversationGroupTitle
