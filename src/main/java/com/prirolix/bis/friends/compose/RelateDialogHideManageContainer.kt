/*
 * Action that hides the manage container by writing false to the shared showManageContainer state.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState

private class RelateDialogHideManageContainer(private val showManageContainer: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showManageContainer.value = false
    }
}
