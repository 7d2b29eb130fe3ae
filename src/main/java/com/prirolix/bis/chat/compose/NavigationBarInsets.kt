/*
 * Exposes the navigation bar insets as a composable call, NavigationBarInsets(), because
 * WindowInsets.navigationBars can only be read during composition.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable

internal object NavigationBarInsets {
    @Composable
    operator fun invoke(): WindowInsets = WindowInsets.navigationBars
}
