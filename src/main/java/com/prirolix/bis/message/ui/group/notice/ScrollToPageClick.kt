package com.prirolix.bis.message.ui.group.notice

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToPageClick(
    private val activity: GroupNoticeListActivity,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Tab clicks are ignored while select mode is on.
        if (!activity.isSelectModel.value) {
            // animateScrollToPage suspends, so it runs in a coroutine.
            coroutineScope.launch {
                pagerState.animateScrollToPage(index)
            }
        }
    }
}
