// Stand-in for the UltraSwipeRefresh library (com.king.ultraswiperefresh: the UltraSwipeRefreshState
// class and the UltraSwipeRefresh composable), written from the app's callers (DynamicHomeContent,
// DynamicSelfHomeBoxContent, DynamicNotificationActivity, GroupNoticeListActivity and the view
// models that own the state). Pull-to-refresh and load-more are built on a nested-scroll connection
// over the content, so the content must be scrollable (LazyColumn, verticalScroll, ...).
package com.king.ultraswiperefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

/** Refresh and load-more flags, backed by snapshot state; the view models set both. */
class UltraSwipeRefreshState(isRefreshing: Boolean, isLoading: Boolean) {
    var isRefreshing: Boolean by mutableStateOf(isRefreshing)
    var isLoading: Boolean by mutableStateOf(isLoading)
}

/** Downward over-pull at the top, released, that starts a refresh. */
private val RefreshTriggerDistance = 64.dp

/**
 * Pulling down at the top past [RefreshTriggerDistance] and releasing calls [onRefresh] (when
 * [refreshEnabled] and not already refreshing). Dragging or flinging up when the content cannot
 * scroll further calls [onLoadMore] once per gesture (when [loadMoreEnabled] and neither loading nor
 * refreshing). A small progress indicator shows at the top while refreshing and at the bottom while
 * loading.
 */
@Composable
fun UltraSwipeRefresh(
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    refreshEnabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    val triggerPx = with(LocalDensity.current) { RefreshTriggerDistance.toPx() }
    val latestOnRefresh by rememberUpdatedState(onRefresh)
    val latestOnLoadMore by rememberUpdatedState(onLoadMore)
    val latestRefreshEnabled by rememberUpdatedState(refreshEnabled)
    val latestLoadMoreEnabled by rememberUpdatedState(loadMoreEnabled)

    val connection = remember(state, triggerPx) {
        object : NestedScrollConnection {
            // Downward drag the content could not use during the current gesture (it is at the top).
            private var pulledDown = 0f
            private var loadMoreFired = false

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                if (available.y > 0f && source == NestedScrollSource.UserInput) {
                    pulledDown += available.y
                } else if (available.y < 0f) {
                    // The content is at its end and the user still moves up.
                    pulledDown = 0f
                    if (!loadMoreFired && latestLoadMoreEnabled && !state.isLoading && !state.isRefreshing) {
                        loadMoreFired = true
                        latestOnLoadMore()
                    }
                }
                return Offset.Zero
            }

            // Called when the finger is lifted (before any fling).
            override suspend fun onPreFling(available: Velocity): Velocity {
                if (pulledDown >= triggerPx && latestRefreshEnabled && !state.isRefreshing) {
                    latestOnRefresh()
                }
                pulledDown = 0f
                return Velocity.Zero
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                loadMoreFired = false
                return Velocity.Zero
            }
        }
    }

    Box(modifier = modifier.nestedScroll(connection)) {
        content()
        if (state.isRefreshing) {
            ProgressMark(Modifier.align(Alignment.TopCenter))
        }
        if (state.isLoading) {
            ProgressMark(Modifier.align(Alignment.BottomCenter))
        }
    }
}

@Composable
private fun ProgressMark(modifier: Modifier) {
    CircularProgressIndicator(modifier = modifier.padding(12.dp).size(24.dp), strokeWidth = 2.dp)
}
