/*
 * Lays out the dynamic home screen as a full-size box on the secondary background, holding a
 * swipe-refresh list with the top bar drawn over it. Refresh and load-more gestures reach the view
 * model through remembered action objects. The column content receives the feed, the user's
 * profile State holders, the dialog states, the UI state and the empty view.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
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
 * Composable body of the dynamic home screen. The dialog fields are MutableState, so the list and
 * the action classes can open or close a dialog by writing to them.
 */
@Composable
internal fun DynamicHomeContent(
    refreshState: UltraSwipeRefreshState,
    unreadCount: Int,
    enableLoad: State<Boolean>,
    viewModel: DynamicHomeViewModel,
    listState: LazyListState,
    dynamicList: List<DynamicInfo>,
    selfName: State<String>,
    selfAvatar: State<String>,
    selfBackground: State<String>,
    showDynamicBackgroundDialog: MutableState<Boolean>,
    selfId: State<String>,
    commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
    commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
    dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
    uiState: MutableState<UIState>,
    emptyView: @Composable () -> Unit,
    topBarColor: State<Color>,
) {
    // Box stacks its children in emit order, so the top bar, emitted last, is drawn above the
    // refresh list at the top-left and overlaps its first items instead of pushing them down.
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.secondaryBg),
        contentAlignment = Alignment.TopStart
    ) {
        // remember without keys keeps one instance of each action across recompositions, so the
        // callbacks stay stable; a different viewModel passed later would not replace them.
        // loadMoreEnabled reads enableLoad.value here, so a change to that State recomposes this
        // call and switches load-more on or off.
        UltraSwipeRefresh(
            state = refreshState,
            onRefresh = remember { RefreshDynamicListAction(viewModel) },
            onLoadMore = remember { LoadDynamicListAction(viewModel) },
            loadMoreEnabled = enableLoad.value
        ) {
            // The State holders themselves are passed down, not their values, so the list
            // reads the current values itself.
            DynamicHomeColumnContent(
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
        // topBarColor.value is read inside this composable, so changes to that State recompose the
        // bar; unreadCount arrives as a plain Int.
        TopBar(color = topBarColor.value, unreadCount = unreadCount)
    }
}
