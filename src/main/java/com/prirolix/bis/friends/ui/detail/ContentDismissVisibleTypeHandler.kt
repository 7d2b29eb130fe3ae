/*
 * Resets the visibility-dialog state to null, undoing what ContentVisibleTypeHandler writes for
 * release types 3 and 4.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

internal class ContentDismissVisibleTypeHandler(private val dynamicVisibleTypeDialogInfoState: MutableState<DynamicVisibleTypeDialogInfo?>) : () -> Unit {
    override fun invoke() {
        dynamicVisibleTypeDialogInfoState.value = null
    }
}
