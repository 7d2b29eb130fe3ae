/*
 * Moves the pager to the selected tab index, without animation, when the two differ. It runs as a
 * suspend effect block because scrollToPage suspends. When the indexes already match, nothing
 * happens.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.IntState

import kotlinx.coroutines.CoroutineScope

internal class DynamicSelfHomeActivityContentScrollPager(state: PagerState, index: IntState) : suspend (CoroutineScope) -> Unit {
    private val pagerState: PagerState

    private val selectedIndex: IntState

    init {
        pagerState = state
        selectedIndex = index
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Keep the pager in sync with the selected tab
        if (pagerState.currentPage != selectedIndex.intValue) {
            pagerState.scrollToPage(selectedIndex.intValue)
        }
    }
}
