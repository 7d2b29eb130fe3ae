/*
 * Stores each new layout measurement in two caller-owned states, overwriting the previous values,
 * so that other code holding the same states, such as a long-click action, reads the latest
 * values.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

/** Records the item's measured size and its position in window coordinates. */
internal class ItemLayoutCallback(
    private val itemSize: MutableState<IntSize>,
    private val itemPosition: MutableState<Offset>
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(coordinates: LayoutCoordinates) {
        itemSize.value = coordinates.size
        // Offset.Zero is the item's top-left corner, so this gives where that corner sits in the
        // window.
        itemPosition.value = coordinates.localToWindow(Offset.Zero)
    }
}
