/*
 * Drag-end callback resetting state shared with the drag-start and drag handlers.
 */
package com.prirolix.bis.common.search

import androidx.compose.runtime.MutableState

/** 气泡拖拽结束 */
private class BubbleDragEnd(
    private val selectedLetterIndex: MutableState<Int>,
    private val showBubble: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // -1 means no letter selected.
        selectedLetterIndex.value = -1
        showBubble.value = false
    }
}
