/*
 * Wraps the page's scrolling content in a full-size LazyColumn driven by the caller's list state.
 * It hands every piece of shared state to LazyColumnBuilder, which emits the header, the sticky
 * group bar and the pager items.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.prirolix.bis.friends.model.DynamicGroupInfo

/**
 * LazyColumn content of DynamicFriendHomeActivity.
 */
internal class ContentLazyColumn(
    private val listState: LazyListState,
    private val activity: DynamicFriendHomeActivity,
    private val backgroundUrl: MutableState<String>,
    private val stickyOffset: State<Int>,
    private val groupList: List<DynamicGroupInfo>,
    private val groupListState: LazyListState,
    private val showGroupTopDialog: MutableState<Boolean>,
    private val pagerState: PagerState,
) {
    /**
     * A new LazyColumnBuilder is created each time the content lambda runs, and it keeps no state
     * of its own. Anything that must survive recomposition therefore has to live in the passed-in
     * MutableState, State, LazyListState and PagerState objects.
     */
    @Composable
    fun Content() {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = {
                LazyColumnBuilder(
                    activity = activity,
                    backgroundUrl = backgroundUrl,
                    stickyOffset = stickyOffset,
                    groupList = groupList,
                    groupListState = groupListState,
                    showGroupTopDialog = showGroupTopDialog,
                    pagerState = pagerState,
                ).apply { build() }
            },
        )
    }
}
