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
 * Screen body as a composable function object; every state it reads or writes is passed in by the
 * caller.
 */
internal class DynamicSelfHomeBoxContent(
    private val refreshState: UltraSwipeRefreshState,
    private val enableLoad: State<Boolean>,
    private val viewModel: DynamicSelfHomeViewModel,
    private val listState: LazyListState,
    private val dynamicList: List<DynamicInfo>,
    private val selfId: State<String>,
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
    private val activity: DynamicSelfHomeActivity,
    private val uiState: MutableState<UIState>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Background fills the whole screen behind the list, so a short list leaves no unpainted
        // area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.secondaryBg),
            contentAlignment = Alignment.TopStart
        ) {
            // enableLoad.value is read during composition, so a change to it recomposes this block
            // and turns load-more on or off.
            UltraSwipeRefresh(
                modifier = Modifier.fillMaxSize(),
                state = refreshState,
                onRefresh = DynamicSelfHomeRefreshAction(viewModel),
                onLoadMore = DynamicSelfHomeLoadMoreAction(viewModel),
                loadMoreEnabled = enableLoad.value
            ) {
                // listState comes from the caller, so scroll position outlives each new instance
                // of this class.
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
}
