/*
 * Emits three items into a LazyColumn, in order: a header showing the background image, a sticky
 * group bar and one item that holds the horizontal group pager. The sticky header API is
 * experimental, so the whole file opts in to it.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.prirolix.bis.friends.model.DynamicGroupInfo

/**
 * Builds the top-level LazyColumn items in render order.
 */
internal class LazyColumnBuilder(
    private val activity: DynamicFriendHomeActivity,
    private val backgroundUrl: MutableState<String>,
    private val stickyOffset: State<Int>,
    private val groupList: List<DynamicGroupInfo>,
    private val groupListState: LazyListState,
    private val showGroupTopDialog: MutableState<Boolean>,
    private val pagerState: PagerState,
) {
    /**
     * Item order matters here: the sticky bar follows the header, so it pins to the top only once
     * the header has scrolled away, and the pager sits below it.
     */
    fun LazyListScope.build() {
        // 动态首页头部背景。
        item {
            HeaderItemContent(
                activity = activity,
                backgroundUrl = backgroundUrl,
            ).invoke(this)
        }

        // StickyOffsetCalculator looks among the visible items for this exact "sticky" content
        // type, so renaming the tag here breaks that lookup and makes the offset always 0.
        stickyHeader(contentType = "sticky") {
            StickyGroupBarContent(
                stickyOffset = stickyOffset,
                activity = activity,
                groupList = groupList,
                groupListState = groupListState,
                showGroupTopDialog = showGroupTopDialog,
            ).invoke(this)
        }

        // 动态下面的横向翻页分组。
        item(contentType = "content") {
            // The whole horizontal pager lives inside this one column item, and its pages are
            // drawn by GroupPageContent through PagerItemContent.
            PagerItemContent(
                pagerState = pagerState,
                activity = activity,
                groupList = groupList,
            ).apply { Content() }
        }
    }
}
