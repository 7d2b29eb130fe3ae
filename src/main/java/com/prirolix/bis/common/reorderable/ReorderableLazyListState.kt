package com.prirolix.bis.common.reorderable

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 创建并记住一个可拖拽排序的 LazyColumn 状态
 *
 * @param lazyListState 列表的 LazyListState，须与 LazyColumn 使用同一个
 * @param onMove 拖拽项越过另一项的中线时调用，from/to 为两项的布局信息（key 即列表项的 key），调用方在这里交换数据
 */
@Composable
fun rememberReorderableLazyListState(
    lazyListState: LazyListState,
    onMove: suspend CoroutineScope.(from: LazyListItemInfo, to: LazyListItemInfo) -> Unit,
): ReorderableLazyListState {
    val scope = rememberCoroutineScope()
    val onMoveState = rememberUpdatedState(onMove)
    return remember(lazyListState, scope) {
        ReorderableLazyListState(lazyListState, scope, onMoveState)
    }
}

/**
 * 拖拽排序状态：记录正在拖拽的项（按 key）与拖拽距离
 *
 * The dragged item follows the finger through a translation equal to where it started plus the
 * drag distance, minus where the list lays it out now; after each move the data swap relays the
 * item out at its new place and the translation shrinks by the same amount.
 */
class ReorderableLazyListState internal constructor(
    val lazyListState: LazyListState,
    private val scope: CoroutineScope,
    private val onMoveState: State<suspend CoroutineScope.(from: LazyListItemInfo, to: LazyListItemInfo) -> Unit>,
) {
    /** 正在拖拽的项的 key，没有拖拽时为 null */
    var draggingItemKey by mutableStateOf<Any?>(null)
        private set

    private var draggingItemInitialOffset by mutableIntStateOf(0)
    private var draggingItemDraggedDelta by mutableFloatStateOf(0f)
    private var moving = false

    /** 是否有项正在被拖拽 */
    val isAnyItemDragging: Boolean
        get() = draggingItemKey != null

    private val draggingItemInfo: LazyListItemInfo?
        get() = draggingItemKey?.let { key ->
            lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }
        }

    /**
     * 拖拽项相对其当前布局位置的纵向偏移
     */
    internal fun draggingItemOffset(key: Any): Float {
        if (key != draggingItemKey) return 0f
        val info = draggingItemInfo ?: return 0f
        return draggingItemInitialOffset + draggingItemDraggedDelta - info.offset
    }

    internal fun onDragStart(key: Any): Boolean {
        val info = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key } ?: return false
        draggingItemKey = key
        draggingItemInitialOffset = info.offset
        draggingItemDraggedDelta = 0f
        return true
    }

    internal fun onDragStop() {
        draggingItemKey = null
        draggingItemDraggedDelta = 0f
        draggingItemInitialOffset = 0
    }

    internal fun onDrag(deltaY: Float) {
        draggingItemDraggedDelta += deltaY
        if (moving) return
        val dragging = draggingItemInfo ?: return
        val start = draggingItemInitialOffset + draggingItemDraggedDelta
        val middle = (start + dragging.size / 2f).toInt()
        val target = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { item ->
            item.key != dragging.key && middle in item.offset..(item.offset + item.size)
        } ?: return
        moving = true
        scope.launch {
            try {
                onMoveState.value.invoke(this, dragging, target)
                // Waits until the list has laid the dragged item out at the target's index, so the
                // next drag event measures against the new order.
                withTimeoutOrNull(500) {
                    snapshotFlow { draggingItemInfo?.index }
                        .first { it == null || it == target.index }
                }
            } finally {
                moving = false
            }
        }
    }
}
