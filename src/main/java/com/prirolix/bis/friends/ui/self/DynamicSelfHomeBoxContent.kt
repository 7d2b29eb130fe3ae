/*
 * Lays out the self home screen body as a full-size background box holding a swipe-refresh
 * container that wraps a lazy list. Pull-to-refresh and load-more gestures reach the view model
 * through callback objects. The list's items are built by DynamicSelfHomeListContent, which gets
 * the dynamic list, the self id, the view model, the three dialog states, the activity and the UI
 * state.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * Screen body of one group page; every state it reads or writes is passed in by the caller.
 */
@Composable
internal fun DynamicSelfHomeBoxContent(
    refreshState: UltraSwipeRefreshState,
    enableLoad: State<Boolean>,
    viewModel: DynamicSelfHomeViewModel,
    listState: LazyListState,
    dynamicList: List<DynamicInfo>,
    selfId: State<String>,
    commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
    commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
    dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
    activity: DynamicSelfHomeActivity,
    uiState: MutableState<UIState>,
) {
    // The box fills the screen and paints the theme's secondaryBg colour behind the refresh
    // container, with its child anchored at the top start.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryBg),
        contentAlignment = Alignment.TopStart
    ) {
        // The refresh and load-more callbacks are remembered with viewModel as the key, so they
        // are rebuilt only when a different view model is passed in, not on every recomposition.
        // enableLoad.value is read here, so a change in that state recomposes this content and
        // turns load-more on or off.
        UltraSwipeRefresh(
            modifier = Modifier.fillMaxSize(),
            state = refreshState,
            onRefresh = remember(viewModel) { DynamicSelfHomeActivityComposeRefreshList(viewModel) },
            onLoadMore = remember(viewModel) { DynamicSelfHomeActivityComposeLoadList(viewModel) },
            loadMoreEnabled = enableLoad.value
        ) {
            // listState comes from the caller, so the scroll position outlives this page's
            // composition.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                content = DynamicSelfHomeListContent(
                    dynamicList,
                    selfId,
                    viewModel,
                    commentDialogInfo,
                    commentDeleteDialogInfo,
                    dynamicVisibleTypeDialogInfo,
                    activity,
                    uiState,
                )
            )
        }
    }
}
