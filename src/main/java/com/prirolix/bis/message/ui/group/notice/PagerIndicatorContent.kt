/*
 * Draws the notice pager's tab indicator by passing the tab positions and pager state to the
 * shared PagerTabIndicator with a fixed 74.dp width. tabIndicator is the entry point, wrapping
 * pagerState in a PagerIndicatorContent and invoking it.
 */
package com.prirolix.bis.message.ui.group.notice

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.PagerTabIndicator

private class PagerIndicatorContent(
    private val pagerState: PagerState,
) {
    @Composable
    fun invoke(tabPositions: List<TabPosition>) {
        PagerTabIndicator(tabPositions, pagerState, indicatorWidth = 74.dp)
    }
}

/**
 * 群通知页签的指示器
 */
@Composable
internal fun tabIndicator(tabPositions: List<TabPosition>, pagerState: PagerState) {
    PagerIndicatorContent(pagerState).invoke(tabPositions)
}
