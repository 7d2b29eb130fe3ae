/*
 * Action that sets the shared showCreateDialog state to true; repeated calls change nothing
 * further.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState

private class ManageDialogOpenCreateDialog(private val showCreateDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showCreateDialog.value = true
    }
}
