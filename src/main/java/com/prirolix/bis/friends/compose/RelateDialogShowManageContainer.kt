/*
 * Action that reveals the manage container by writing true to the shared showManageContainer
 * state.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState

private class RelateDialogShowManageContainer(private val showManageContainer: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showManageContainer.value = true
    }
}
