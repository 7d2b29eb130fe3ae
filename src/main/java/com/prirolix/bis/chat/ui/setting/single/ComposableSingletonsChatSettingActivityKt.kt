/*
 * Holds a shared composable lambda for a row-scoped slot that draws nothing.
 */
package com.prirolix.bis.chat.ui.setting.single

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * 私聊设置中开关项使用的空插槽图标
 */
object ComposableSingletonsChatSettingActivityKt {
    internal var lambda_1: @Composable (RowScope.() -> Unit) = { }
}
