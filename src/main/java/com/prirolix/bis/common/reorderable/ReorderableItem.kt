/*
 * Compose pieces for one item of a drag-to-reorder LazyColumn. ReorderableItem wraps the content
 * and draws it lifted and shifted by the state's drag offset while its key is dragged. It hands
 * the content a scope whose handle modifiers turn pointer drags into calls on
 * ReorderableLazyListState: onDragStart, onDrag with the vertical delta, then onDragStop.
 * DragInteraction Start/Stop pairs are optionally sent to a caller's interaction source.
 */
package com.prirolix.bis.common.reorderable

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 可拖拽项内的作用域，提供拖拽把手
 */
interface ReorderableCollectionItemScope {
    /**
     * 按下即可拖拽的把手
     */
    fun Modifier.draggableHandle(
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource? = null,
        onDragStarted: (startedPosition: Offset) -> Unit = {},
        onDragStopped: () -> Unit = {},
    ): Modifier

    /**
     * 长按后才可拖拽的把手
     */
    fun Modifier.longPressDraggableHandle(
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource? = null,
        onDragStarted: (startedPosition: Offset) -> Unit = {},
        onDragStopped: () -> Unit = {},
    ): Modifier
}

/**
 * 可拖拽排序的列表项
 *
 * @param state rememberReorderableLazyListState 的状态
 * @param key 与 LazyColumn 中该项的 key 相同
 * @param content isDragging 为该项是否正在被拖拽
 */
@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableLazyListState,
    key: Any,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ReorderableCollectionItemScope.(isDragging: Boolean) -> Unit,
) {
    val isDragging = state.draggingItemKey == key
    // The dragged item sits above its neighbours and follows the finger through a layer
    // translation. Other items get only placement animation, with fades off, so they slide when
    // the data is swapped.
    val itemModifier = if (isDragging) {
        Modifier
            .zIndex(1f)
            .graphicsLayer { translationY = state.draggingItemOffset(key) }
    } else {
        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)
    }
    val scope = rememberCoroutineScope()
    // Rebuilt when any of these change, so the handles act on the current state, key and enabled
    // flag.
    val itemScope = remember(state, key, enabled, scope) {
        ReorderableItemScopeImpl(state, key, enabled, scope)
    }
    Box(modifier.then(itemModifier)) {
        itemScope.content(isDragging)
    }
}

private class ReorderableItemScopeImpl(
    private val state: ReorderableLazyListState,
    private val key: Any,
    private val itemEnabled: Boolean,
    private val scope: CoroutineScope,
) : ReorderableCollectionItemScope {

    override fun Modifier.draggableHandle(
        enabled: Boolean,
        interactionSource: MutableInteractionSource?,
        onDragStarted: (startedPosition: Offset) -> Unit,
        onDragStopped: () -> Unit,
    ): Modifier = handle(enabled, interactionSource, onDragStarted, onDragStopped, longPress = false)

    override fun Modifier.longPressDraggableHandle(
        enabled: Boolean,
        interactionSource: MutableInteractionSource?,
        onDragStarted: (startedPosition: Offset) -> Unit,
        onDragStopped: () -> Unit,
    ): Modifier = handle(enabled, interactionSource, onDragStarted, onDragStopped, longPress = true)

    private fun Modifier.handle(
        enabled: Boolean,
        interactionSource: MutableInteractionSource?,
        onDragStarted: (Offset) -> Unit,
        onDragStopped: () -> Unit,
        longPress: Boolean,
    ): Modifier {
        // Disabled at either level returns the modifier unchanged, so no gesture detector is
        // added.
        if (!enabled || !itemEnabled) return this
        // Gesture detection restarts when state, key or mode changes; the interaction variable
        // below lives for one such run.
        return pointerInput(state, key, longPress) {
            var interaction: DragInteraction.Start? = null
            val onStart: (Offset) -> Unit = { offset ->
                if (state.onDragStart(key)) {
                    DragInteraction.Start().also { start ->
                        interaction = start
                        // emit suspends, so it is launched on the composition's scope instead of
                        // running inside the non-suspending callback.
                        interactionSource?.let { source -> scope.launch { source.emit(start) } }
                    }
                    onDragStarted(offset)
                }
            }
            val onEnd: () -> Unit = {
                if (state.draggingItemKey == key) {
                    state.onDragStop()
                    interaction?.let { start ->
                        interactionSource?.let { source -> scope.launch { source.emit(DragInteraction.Stop(start)) } }
                    }
                    interaction = null
                    onDragStopped()
                }
            }
            // Each move is marked consumed so detectors that respect consumption skip it, and only
            // its y delta is passed on; moves of 12 and 8 add 20 to the drag distance.
            if (longPress) {
                detectDragGesturesAfterLongPress(
                    onDragStart = onStart,
                    onDragEnd = onEnd,
                    onDragCancel = onEnd,
                    onDrag = { change, amount ->
                        change.consume()
                        state.onDrag(amount.y)
                    }
                )
            } else {
                detectDragGestures(
                    onDragStart = onStart,
                    onDragEnd = onEnd,
                    onDragCancel = onEnd,
                    onDrag = { change, amount ->
                        change.consume()
                        state.onDrag(amount.y)
                    }
                )
            }
        }
    }
}
