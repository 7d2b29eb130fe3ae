/*
 * Handles a tab click by animating the pager to page index, but only when the activity is not in
 * select mode. tabClick builds a ScrollToPageClick and invokes it at once.
 */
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
        if (!activity.isSelectModel.value) {
            // animateScrollToPage suspends, so it runs in a new coroutine and tabClick returns
            // before the scroll ends.
            coroutineScope.launch {
                pagerState.animateScrollToPage(index)
            }
        }
    }
}

/**
 * 点击页签：非选择模式时滚动到该页
 */
internal fun GroupNoticeListActivity.tabClick(coroutineScope: CoroutineScope, pagerState: PagerState, index: Int) {
    ScrollToPageClick(this, coroutineScope, pagerState, index).invoke()
}
