/*
 * Raises the shared group-relate dialog flag to true; ContentHideGroupRelateDialogHandler sets it
 * back to false.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState

internal class ContentShowGroupRelateDialogHandler(private val showGroupRelateDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showGroupRelateDialogState.value = true
    }
}
