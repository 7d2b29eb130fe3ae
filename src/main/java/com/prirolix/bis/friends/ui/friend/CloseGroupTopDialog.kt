/*
 * Callback object that hides the group top dialog by setting its shared visibility state to false.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState

internal class CloseGroupTopDialog(
    private val showGroupTopDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showGroupTopDialog.value = false
    }
}
