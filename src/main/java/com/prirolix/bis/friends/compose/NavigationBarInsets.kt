/*
 * Exposes the navigation bar insets as a composable function object, so it can be passed wherever
 * a composable WindowInsets provider is expected.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable

/**
 * 返回导航栏的 WindowInsets。
 */
object NavigationBarInsets : @Composable () -> WindowInsets {
    @Composable
    override fun invoke(): WindowInsets = WindowInsets.navigationBars
}
