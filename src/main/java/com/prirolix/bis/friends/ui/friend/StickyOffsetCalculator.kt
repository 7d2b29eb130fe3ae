package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.lazy.LazyListState

/**
 * Computes how far the sticky header has moved under the status bar.
 */
internal class StickyOffsetCalculator(
    private val listState: LazyListState,
    private val statusBarTopPx: Int,
) : () -> Int {
    override fun invoke(): Int {
        val stickyInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull() {
            it.contentType == "sticky"
        }
        val offset = stickyInfo?.offset ?: return 0
        // Example: with the status bar top at 80 and the header offset at 30, this gives 50. An
        // offset of 100, or no visible header, gives 0.
        return if (offset <= statusBarTopPx) statusBarTopPx - offset else 0
    }
}
