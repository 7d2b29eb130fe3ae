/*
 * Sets the delete-dialog flag to false; ContentShowDeleteDialogHandler sets the same flag true.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState

internal class ContentHideDeleteDialogHandler(private val showDeleteDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteDialogState.value = false
    }
}
