/*
 * Animates the pager to the index fixed at construction. Because animateScrollToPage suspends, it
 * is launched in the given scope, so invoke returns before the scroll ends.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChatHistoryContainerScrollLambda(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) :
    Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch { pagerState.animateScrollToPage(index) }
    }
}
