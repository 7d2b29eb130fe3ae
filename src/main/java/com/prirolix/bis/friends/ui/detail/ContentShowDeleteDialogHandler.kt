/*
 * Raises the shared delete-dialog flag to true; ContentHideDeleteDialogHandler sets it back to
 * false.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState

internal class ContentShowDeleteDialogHandler(private val showDeleteDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteDialogState.value = true
    }
}
