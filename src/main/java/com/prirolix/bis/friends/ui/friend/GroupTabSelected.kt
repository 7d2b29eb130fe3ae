/*
 * True when this tab's fixed index equals the current value of the shared selected-index state,
 * which is read on every call.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.IntState

internal class GroupTabSelected(
    private val index: Int,
    private val selectedIndex: IntState
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val selectedIndexValue = selectedIndex.intValue
        return this.index == selectedIndexValue
    }
}
