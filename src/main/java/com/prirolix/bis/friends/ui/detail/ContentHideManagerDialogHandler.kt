/*
 * Only lowers the manager-dialog flag; none of these handlers sets it back to true.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState

internal class ContentHideManagerDialogHandler(private val showManagerDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showManagerDialogState.value = false
    }
}
