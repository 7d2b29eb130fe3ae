/*
 * Passes the item's stored size and window position to a long-click callback, reading both states
 * only when invoked.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

internal class NestedItemLongClickAction(
    private val onLongClick: (IntSize, Offset) -> Unit,
    private val itemSize: MutableState<IntSize>,
    private val itemPosition: MutableState<Offset>
) : Function0<Unit> {

    override fun invoke() {
        // If no layout has written the states yet, their initial values are passed.
        onLongClick(itemSize.value, itemPosition.value)
    }
}
