/*
 * Sets the visible-type dialog state to null when invoked, so anything reading that shared state
 * finds no dialog info pending.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

internal class ClearDynamicVisibleTypeDialogInfoAction(
    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
) : () -> Unit {
    override fun invoke() {
        dynamicVisibleTypeDialogInfo.value = null
    }
}
