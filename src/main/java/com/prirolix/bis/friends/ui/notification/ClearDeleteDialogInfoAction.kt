/*
 * Callable object that clears the shared delete-dialog info by writing null into its MutableState,
 * so composables reading it recompose.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicNotificationDeleteDialogInfo

internal class ClearDeleteDialogInfoAction(
    private val notificationDeleteDialogInfo: MutableState<DynamicNotificationDeleteDialogInfo?>
) : () -> Unit {
    override fun invoke() {
        notificationDeleteDialogInfo.value = null
    }

}
