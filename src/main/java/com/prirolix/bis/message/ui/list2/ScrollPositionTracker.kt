/*
 * Compares each scroll snapshot with the index and offset last stored in the view model, and calls
 * loadMoreData on downward movement.
 */
package com.prirolix.bis.message.ui.list2

class ScrollPositionTracker(private val viewModel: ConversationListViewModel) {

    suspend fun invoke(it: Pair<Boolean, Pair<Int, Int>>) {
        val isScrollInProgress = it.first
        val firstVisibleItem = it.second.first
        val firstVisibleItemScrollOffset = it.second.second
        // An unchanged index and offset, such as (3,60) after (3,60), lands here, so it never
        // loads.
        if (firstVisibleItem <= viewModel.previousIndex && (firstVisibleItem != viewModel.previousIndex || firstVisibleItemScrollOffset <= viewModel.previousOffset)) {
            // 向上滑动或未移动
        } else if (firstVisibleItem >= viewModel.previousIndex && (firstVisibleItem != viewModel.previousIndex || firstVisibleItemScrollOffset >= viewModel.previousOffset)) {
            // E.g. (3,80) after (3,60) is downward; loads unless isLoadOK is true.
            if (!viewModel.isLoadOK) {
                viewModel.loadMoreData()
            }
            // 向下滑动时加载更多

        }
        // The baseline is updated on every call, upward moves included.
        viewModel.previousIndex = firstVisibleItem
        viewModel.previousOffset = firstVisibleItemScrollOffset
    }

}
