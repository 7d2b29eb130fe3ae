/*
 * Hides the background dialog by setting the shared Boolean flag to false; calling it again
 * changes nothing.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.MutableState

internal class HideBackgroundDialogAction(
    private val showDynamicBackgroundDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDynamicBackgroundDialog.value = false
    }
}
