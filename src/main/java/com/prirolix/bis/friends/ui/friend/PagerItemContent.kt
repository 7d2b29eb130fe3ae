/*
 * Composable column item that fills its space with a HorizontalPager bound to the caller's
 * PagerState, handing each page index to GroupPageContent.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.prirolix.bis.friends.model.DynamicGroupInfo

/**
 * LazyColumn item that hosts the horizontal group pager.
 */
internal class PagerItemContent(
    private val pagerState: PagerState,
    private val activity: DynamicFriendHomeActivity,
    private val groupList: List<DynamicGroupInfo>,
) {
    /**
     * This is declared as a LazyItemScope extension, so it can be called only inside a LazyColumn
     * item block, as LazyColumnBuilder does. The page count comes from pagerState, not from
     * groupList.
     */
    @Composable
    fun LazyItemScope.Content() {
        // 动态下面的横向翻页分组。
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
        ) { page ->
            GroupPageContent(
                activity = activity,
                groupList = groupList,
            ).invoke(this, page)
        }
    }
}
