/*
 * Composable function object supplying WindowInsets.navigationBars; because it is @Composable, it
 * can only be invoked from composition.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable

private object RelateDialogInsets : @Composable () -> WindowInsets {
    @Composable
    override fun invoke(): WindowInsets {
        return WindowInsets.navigationBars
    }
}
