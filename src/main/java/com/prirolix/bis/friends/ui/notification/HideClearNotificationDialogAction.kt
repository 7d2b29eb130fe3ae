/*
 * Callable object that sets the shared clear-notification dialog flag to false when invoked.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.compose.runtime.MutableState

internal class HideClearNotificationDialogAction(
    private val showClearNotificationDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showClearNotificationDialog.value = false
    }

}
