package com.prirolix.bis.friends.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * Composable body of the dynamic home screen, held as a function object. The dialog fields are
 * MutableState, so the slot and the action classes can open or close a dialog by writing to them.
 */
private class DynamicHomeContent(
    private val refreshState: UltraSwipeRefreshState,
    private val unreadCount: Int,
    private val enableLoad: State<Boolean>,
    private val viewModel: DynamicHomeViewModel,
    private val listState: LazyListState,
    private val dynamicList: List<DynamicInfo>,
    private val selfName: State<String>,
    private val selfAvatar: State<String>,
    private val selfBackground: State<String>,
    private val showDynamicBackgroundDialog: MutableState<Boolean>,
    private val selfId: State<String>,
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
    private val uiState: MutableState<UIState>,
    private val emptyView: @Composable () -> Unit,
    private val topBarColor: State<Color>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.secondaryBg),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading enableLoad.value during composition means that when it changes, this
            // recomposes and load-more is turned on or off to match.
            UltraSwipeRefresh(
                state = refreshState,
                onRefresh = DynamicHomeRefreshAction(viewModel),
                onLoadMore = DynamicHomeLoadMoreAction(viewModel),
                loadMoreEnabled = enableLoad.value
            ) {
                // The State holders themselves are passed down, not their values, so the slot
                // reads the current values itself.
                DynamicHomeContentSlot(
                    listState = listState,
                    dynamicList = dynamicList,
                    selfName = selfName,
                    selfAvatar = selfAvatar,
                    selfBackground = selfBackground,
                    showDynamicBackgroundDialog = showDynamicBackgroundDialog,
                    selfId = selfId,
                    viewModel = viewModel,
                    commentDialogInfo = commentDialogInfo,
                    commentDeleteDialogInfo = commentDeleteDialogInfo,
                    dynamicVisibleTypeDialogInfo = dynamicVisibleTypeDialogInfo,
                    uiState = uiState,
                    emptyView = emptyView
                )
            }
            // TopBar is the last child of the Box, so it is drawn over the refreshable list
            // instead of pushing it down.
            TopBar(backgroundColor = topBarColor.value, unreadCount = unreadCount)
        }
    }
}
