/*
 * Renders the dynamic home feed as a single lazy column: a header row from the user's name, avatar
 * and background states, then one DynamicItem per entry of dynamicList, and finally an optional
 * empty placeholder. Each row's click handlers are built from its entry, the view model and the
 * dialog state holders passed in, and are remembered against the entry so recomposition reuses
 * them. The placeholder appears only after loading ends with nothing to show.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.friends.compose.DynamicItem
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

/** Scrolling, item-keyed column for the dynamic home. */
@Composable
internal fun DynamicHomeColumnContent(
    listState: LazyListState,
    dynamicList: List<DynamicInfo>,
    selfName: State<String>,
    selfAvatar: State<String>,
    selfBackground: State<String>,
    showDynamicBackgroundDialog: MutableState<Boolean>,
    selfId: State<String>,
    viewModel: DynamicHomeViewModel,
    commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
    commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
    dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
    uiState: MutableState<UIState>,
    emptyView: @Composable () -> Unit,
) {
    // The caller owns listState, so the scroll position outlives this composition.
    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        // The header is always the first row and stays visible even when the feed is empty; with
        // no key given, it is keyed by its position, which never changes.
        item { DynamicHeaderItem(selfName, selfAvatar, selfBackground, showDynamicBackgroundDialog) }
        // Keying by id keeps each item's remembered callbacks and state attached to the same
        // dynamic when the list reorders. Ids must be unique, because LazyColumn throws on
        // duplicate keys.
        itemsIndexed(dynamicList, key = DynamicItemKey) { index, dynamic ->
            DynamicItem(
                index = index,
                item = dynamic,
                selfId = selfId.value,
                onClickLike = remember(dynamic) { PraiseDynamicAction(viewModel, dynamic) },
                onClickComment = remember { OpenCommentDialog(commentDialogInfo) },
                onLongClickComment = remember(dynamic) { OpenCommentDeleteDialog(dynamic, commentDeleteDialogInfo) },
                onClickForward = OpenDynamicCreate,
                onClickVisibleType = remember(dynamic) { OpenVisibleTypeDialog(dynamic, dynamicVisibleTypeDialogInfo) },
                onClickItem = remember(dynamic) { OpenDynamicDetail(dynamic) },
                onClickItemUser = remember(dynamic) { OnFriendClick(dynamic) },
                onClickFriend = OnFriendIdClick,
                onClickLocation = remember(this) { OpenMapNavigation(this) },
                onClickGroup = remember(dynamic) { OnGroupClick(dynamic, selfId) },
                onClickMedia = OpenMediaDetail,
            )
        }
        // Returning here skips the placeholder: while loading with an empty list only the header
        // shows, and a non-empty list never shows it, so only a finished load with zero dynamics
        // reaches the next line.
        if (uiState.value is UIState.Loading || dynamicList.isNotEmpty()) return@LazyColumn
        // Because this row is added only when dynamicList is empty, its fixed key never sits
        // beside a dynamic's key.
        item(key = "empty", contentType = "emptyView") { emptyView() }
    }
}
