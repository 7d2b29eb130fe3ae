/*
 * Jumps the pager, without animation, to the selected group index unless it already shows that
 * page.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.IntState

internal suspend fun scrollPagerToSelectedGroup(pagerState: PagerState, selectedIndex: IntState) {
    if (pagerState.currentPage != selectedIndex.intValue) {
        pagerState.scrollToPage(selectedIndex.intValue)
    }
}
