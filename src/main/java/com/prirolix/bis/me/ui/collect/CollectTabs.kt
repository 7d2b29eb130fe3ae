/*
 * Draws one Tab per collect category, in list order, so a tab's index is its pager page. A tab
 * counts as selected when the pager's current page equals that index. Clicking a tab scrolls the
 * pager there with animation, using the coroutine scope it was given.
 */
package com.prirolix.bis.me.ui.collect

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import com.prirolix.bis.common.ui.collection.CollectCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tabs区域内容
 */
class CollectTabs(
    private val groupList: Lazy<List<CollectCategory>>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) {

    @Composable
    operator fun invoke() {
        groupList.value.forEachIndexed { index, collectCategory ->
            val selected = pagerState.currentPage == index
            Tab(
                text = {
                    CollectCategoryLabel(collectCategory, selected)()
                },
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        // animateScrollToPage suspends, so it runs in a coroutine launched from
                        // the scope rather than inside the click callback.
                        pagerState.animateScrollToPage(index)
                    }
                },
            )
        }
    }
}
