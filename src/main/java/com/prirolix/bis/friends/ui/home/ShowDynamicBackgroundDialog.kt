/*
 * Callback that sets the shared flag to true to request the background dialog; it never resets it.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.MutableState

internal class ShowDynamicBackgroundDialog(private val showDynamicBackgroundDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDynamicBackgroundDialogState.value = true
    }
}
