/*
 * Sets the group-relate dialog flag to false, the reverse of ContentShowGroupRelateDialogHandler.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState

internal class ContentHideGroupRelateDialogHandler(private val showGroupRelateDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showGroupRelateDialogState.value = false
    }
}
