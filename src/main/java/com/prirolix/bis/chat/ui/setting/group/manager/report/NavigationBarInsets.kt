/*
 * A composable lambda that reads the navigation bar window insets, so they can be handed around as
 * a value.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable

internal val NavigationBarInsets: @Composable () -> WindowInsets = { WindowInsets.navigationBars }
