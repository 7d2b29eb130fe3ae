/*
 * Drag callback for the letter bar: maps the pointer's y to one of equal-height letter slots,
 * stores it as the selected index, centers the bubble on that slot and launches a list scroll to
 * the matching group.
 */
package com.prirolix.bis.common.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

import com.prirolix.api.contacts.IndexListBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 字母栏拖动：按等分高度定位所在字母，更新气泡位置并滚动列表 */
private class BubbleDragHandler(
    private val pointerScope: PointerInputScope,
    private val coroutineScope: CoroutineScope,
    private val selectedLetterIndex: MutableState<Int>,
    private val bubblePosition: MutableState<Offset>,
    private val items: List<IndexListBean>,
    private val listState: LazyListState
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        val size = pointerScope.size
        // Integer division: 260 px over 26 letters gives 10 px slots.
        val itemHeight = size.height / letters.size
        // Clamping pins drags beyond the bar to the first or last slot; y 35.7 gives 3.
        val relativeIndex = (change.position.y / itemHeight)
            .toInt()
            .coerceIn(0, letters.size - 1)
        selectedLetterIndex.value = relativeIndex

        // Slot 3 centers at 35.
        val absoluteY = itemHeight * relativeIndex + itemHeight / 2
        bubblePosition.value = change.position.copy(y = absoluteY.toFloat())
        coroutineScope.launch {
            scrollToTagList(selectedLetterIndex.value, items, listState)
        }
    }
}
