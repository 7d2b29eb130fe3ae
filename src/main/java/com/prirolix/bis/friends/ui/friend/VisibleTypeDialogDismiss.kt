/*
 * Dismissal callback for the visible-type dialog. It holds the shared nullable state that dialog
 * reads, and invoking it changes nothing else.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

internal class VisibleTypeDialogDismiss(
    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>
) : Function0<Unit> {
    override fun invoke() {
        // Clearing the state closes the visible-type dialog.
        dynamicVisibleTypeDialogInfo.value = null
    }
}
