package com.prirolix.lib.base.utils

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.filter

/** 每行高度，与 DatePicker 中间选中框的高度一致 */
private val ItemHeight = 38.dp

/** 选中行上下各显示的行数 */
private const val SideCount = 2

/**
 * 滚轮选择列
 *
 * Shows 2 * SideCount + 1 rows with the selected one in the middle. Scrolling snaps to a row, and
 * onChange gets the middle value once scrolling stops and it differs from value. A change of value
 * or range from outside (such as a clamped day) scrolls the column to it.
 *
 * @param keyToString 每个值显示的文字
 * @param value 当前值，超出 range 时按边界显示
 * @param onChange 选中值变化
 * @param range 可选的值
 */
@Composable
fun ColumnPicker(
    modifier: Modifier = Modifier,
    keyToString: (Int) -> String,
    value: Int,
    onChange: (Int) -> Unit,
    range: IntRange
) {
    val index = (value - range.first).coerceIn(0, (range.last - range.first).coerceAtLeast(0))
    val state = rememberLazyListState(initialFirstVisibleItemIndex = index)
    val currentValue by rememberUpdatedState(value)
    val currentOnChange by rememberUpdatedState(onChange)
    val itemHeightPx = with(LocalDensity.current) { ItemHeight.toPx() }

    LaunchedEffect(range, index) {
        if (!state.isScrollInProgress && state.firstVisibleItemIndex != index) {
            state.scrollToItem(index)
        }
    }
    LaunchedEffect(state, range) {
        snapshotFlow { state.isScrollInProgress }
            .filter { !it }
            .collect {
                // The list starts with SideCount blank rows, so the first visible row's index is
                // the index of the value shown in the middle.
                val offsetRow = if (state.firstVisibleItemScrollOffset > itemHeightPx / 2) 1 else 0
                val selected = (range.first + state.firstVisibleItemIndex + offsetRow).coerceIn(range)
                if (selected != currentValue) {
                    currentOnChange(selected)
                }
            }
    }

    LazyColumn(
        modifier = modifier.height(ItemHeight * (SideCount * 2 + 1)),
        state = state,
        flingBehavior = rememberSnapFlingBehavior(state, SnapPosition.Start),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        items(SideCount) { BlankRow() }
        items(range.toList()) { item ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ItemHeight),
                contentAlignment = Alignment.Center
            ) {
                Text(text = keyToString(item))
            }
        }
        items(SideCount) { BlankRow() }
    }
}

@Composable
private fun BlankRow() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ItemHeight)
    )
}
