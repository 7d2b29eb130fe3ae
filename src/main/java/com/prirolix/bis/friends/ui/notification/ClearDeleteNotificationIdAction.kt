/*
 * Callable object that resets the shared current-delete-notification id state to an empty string
 * when invoked.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.compose.runtime.MutableState

internal class ClearDeleteNotificationIdAction(
    private val currentDeleteNotificationId: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        currentDeleteNotificationId.value = ""
    }

}
