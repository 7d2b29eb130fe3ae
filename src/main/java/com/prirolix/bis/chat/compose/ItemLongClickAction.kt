/*
 * Forwards a long click to its callback with the item's size and position, read from the states
 * when the click happens rather than when the action is built.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

internal class ItemLongClickAction(
    private val onLongClick: (IntSize, Offset) -> Unit,
    private val itemSize: MutableState<IntSize>,
    private val itemPosition: MutableState<Offset>
) : Function0<Unit> {

    override fun invoke() {
        onLongClick(itemSize.value, itemPosition.value)
    }
}
