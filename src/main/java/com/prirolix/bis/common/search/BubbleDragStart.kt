/*
 * Drag-start callback that shows the bubble at the touch offset; the drag handler then moves it
 * and drag end hides it.
 */
package com.prirolix.bis.common.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** 气泡拖拽开始 */
private class BubbleDragStart(
    private val showBubble: MutableState<Boolean>,
    private val bubblePosition: MutableState<Offset>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        showBubble.value = true
        bubblePosition.value = offset
    }
}
