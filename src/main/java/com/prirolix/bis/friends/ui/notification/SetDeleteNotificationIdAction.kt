/*
 * Callable object bound to one delete-dialog info, and invoking it copies that info's
 * notificationId into the shared current-delete-notification id state.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicNotificationDeleteDialogInfo

internal class SetDeleteNotificationIdAction(
    private val info: DynamicNotificationDeleteDialogInfo,
    private val currentDeleteNotificationId: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        currentDeleteNotificationId.value = info.notificationId
    }

}
