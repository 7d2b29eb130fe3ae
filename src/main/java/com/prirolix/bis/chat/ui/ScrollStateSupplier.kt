/*
 * Reads the list state into the nested pair ScrollStateHandler destructures: scroll-in-progress
 * flag, then first visible item index and offset.
 */
package com.prirolix.bis.chat.ui

private class ScrollStateSupplier(private val viewModel: ChatViewModel) : () -> Pair<Boolean, Pair<Int, Int>> {
    override fun invoke(): Pair<Boolean, Pair<Int, Int>> {
        return viewModel.listState.isScrollInProgress to (viewModel.listState.firstVisibleItemIndex to viewModel.listState.firstVisibleItemScrollOffset)
    }
}
