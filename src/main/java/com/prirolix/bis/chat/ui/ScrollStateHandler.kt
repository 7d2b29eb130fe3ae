/*
 * Handles one scroll snapshot: the in-progress flag, the first visible index and its offset.
 */
package com.prirolix.bis.chat.ui

private class ScrollStateHandler(private val viewModel: ChatViewModel) {
    suspend fun handle(pair: Pair<Boolean, Pair<Int, Int>>) {
        val (isScrollInProgress, position) = pair
        val (firstVisibleItemIndex, firstVisibleItemOffset) = position
        // Visible messages refresh only after scrolling stops, but a load-more attempt runs on
        // every snapshot.
        if (!isScrollInProgress) {
            viewModel.updateVisibleMessages()
        }
        viewModel.tryLoadMoreMessage()
        // Stored last, so the calls above run while the prior position is still held.
        viewModel.previousIndex = firstVisibleItemIndex
        viewModel.previousOffset = firstVisibleItemOffset
    }
}
