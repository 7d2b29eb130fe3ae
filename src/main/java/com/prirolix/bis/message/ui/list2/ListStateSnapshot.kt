/*
 * Reads the list's scroll-in-progress flag, first visible item index and its offset into one
 * nested Pair.
 */
package com.prirolix.bis.message.ui.list2

class ListStateSnapshot(private val viewModel: ConversationListViewModel) {

    fun invoke(): Pair<Boolean, Pair<Int, Int>> {
        return viewModel.listState.isScrollInProgress to (viewModel.listState.firstVisibleItemIndex to viewModel.listState.firstVisibleItemScrollOffset)
    }

}
