/*
 * Closes the visible-type dialog by nulling its shared MutableState; every call writes the same
 * null, so repeated calls change nothing further.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

internal class CloseVisibleTypeDialogAction(
    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
) : () -> Unit {
    override fun invoke() {
        dynamicVisibleTypeDialogInfo.value = null
    }
}
