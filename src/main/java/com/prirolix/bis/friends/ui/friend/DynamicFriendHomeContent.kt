/*
 * Renders one poster's feed as a full-screen column of feed items, or an empty-state view once
 * loading has ended with nothing to show. Each item gets callbacks: the like and comment-delete
 * handlers are built from the current item, comment and visibility clicks write into dialog states
 * owned by the caller, and item, location and media clicks navigate to other screens. This
 * composable only writes the dialog states; showing the dialogs is left to whoever reads them.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.compose.DynamicItem
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.bis.friends.ui.home.onClickFriend
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * Declared as an extension on the activity, so it can only be called with that activity as the
 * receiver.
 */
@Composable
fun DynamicFriendHomeActivity.DynamicFriendHomeContent(
    dynamicList: List<DynamicInfo>,
    selfId: State<String>,
    viewModel: DynamicFriendHomeViewModel,
    commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
    commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
    dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
    uiState: MutableState<UIState>
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryBg),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize(),verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
            // A plain Column composes every item at once, and each remember inside the loop is
            // tied to its position. Callbacks keyed on item are rebuilt when a different item
            // lands at that position. The unkeyed comment callback keeps its first instance, which
            // depends on commentDialogInfo being the same state object on every recomposition.
            dynamicList.forEachIndexed { index, item ->
                DynamicItem(
                    index, item, selfId.value,
                    showMoreAction = false,
                    onClickLike = remember(item) { PraiseToggle(viewModel, item) },
                    onClickComment = remember { CommentDialogOpener(commentDialogInfo) },
                    onLongClickComment = remember(item) { CommentDeleteOpener(item, commentDeleteDialogInfo) },
                    onClickForward = DynamicCreateNavigator,
                    onClickVisibleType = remember(item) {
                        {
                            // 3: visible only to the chosen tags/friends, 4: hidden from them
                            if (item.releaseType.intValue == 3) {
                                // Release type 3 opens the dialog in its "visible to" mode (true)
                                // with the visible tags and friends.
                                dynamicVisibleTypeDialogInfo.value =
                                    DynamicVisibleTypeDialogInfo(
                                        true,
                                        item.visibleTagList,
                                        item.visibleFriendList
                                    )
                            } else if (item.releaseType.intValue == 4) {
                                // Release type 4 uses the "hidden from" mode (false) with the
                                // invisible lists. Any other type writes nothing, so the dialog
                                // state is left unchanged.
                                dynamicVisibleTypeDialogInfo.value =
                                    DynamicVisibleTypeDialogInfo(
                                        false,
                                        item.invisibleTagList,
                                        item.invisibleFriendList
                                    )
                            }
                        }
                    },
                    onClickItem = remember(item) {
                        {
                            // The detail screen receives both the id and the whole item, so
                            // DynamicInfo must be Parcelable.
                            router().build("/dynamic/dynamicDetail")
                                .withString("dynamicId", item.id)
                                .withParcelable("dynamicDetail", item)
                                .navigation()
                            // Makes the lambda return Unit rather than the result of navigation().
                            Unit
                        }
                    },
                    // This page already belongs to the poster, so the poster's avatar does nothing.
                    onClickItemUser = {},
                    onClickFriend = { id -> onClickFriend(id) },
                    onClickLocation = remember {
                        { location: DynamicInfo.LocationInfo ->
                            runCatching {
                                // runCatching swallows any exception from the coordinate
                                // conversion or the navigation, so a bad location makes the click
                                // do nothing instead of crashing.
                                router().build("/common/mapNavigation")
                                    .withDouble("lat", location.lat.toDouble())
                                    .withDouble("lng", location.lng.toDouble())
                                    .withString("title", location.address)
                                    .navigation()
                            }
                            // Discards the Result so the callback returns Unit.
                            Unit
                        }
                    },
                    onClickGroup = NoOpGroupSelect,
                    onClickMedia = MediaDetailNavigator
                )
            }
            // The empty view shows only after loading has ended. With Loading and an empty list,
            // only the background shows. With any other state and an empty list, EmpView appears.
            if (uiState.value !is UIState.Loading && dynamicList.isEmpty()) {
                EmpView(
                    com.prirolix.bis.common.R.drawable.common_empty_dynamic,
                    160.dp,
                    stringResource(R.string.dynamic_empty)
                )
            }
        }
    }
}
