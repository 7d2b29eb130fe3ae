/*
 * Builds the rows of the user's own dynamic feed inside a lazy list. Invoking it with a
 * LazyListScope emits one DynamicItem per entry of dynamicList. Each row's callbacks are wired to
 * the shared dialog MutableStates, the view model or the activity. Most handlers are remembered
 * per item, so they are rebuilt only when that entry changes. After the rows, an empty-state view
 * is added only when the list is empty and uiState is not Loading, so a feed that is still loading
 * shows no empty message.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.friends.compose.DynamicItem
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.lib.base.extension.router

/**
 * Implements a function type, so an instance can be passed directly wherever a LazyListScope
 * content lambda is expected.
 */
internal class DynamicSelfHomeListContent (
    private val dynamicList: List<DynamicInfo>,
    private val selfId: State<String>,
    private val viewModel: com.prirolix.bis.friends.ui.self.DynamicSelfHomeViewModel,
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>,
    private val activity: DynamicSelfHomeActivity,
    private val uiState: MutableState<UIState>,
) : (LazyListScope) -> Unit {

    override fun invoke(list: LazyListScope) {
        // Keys come from each entry's id, so ids must be unique within dynamicList; Compose throws
        // on a repeated lazy list key.
        list.items(
            count = dynamicList.size,
            key = { index ->
                val item = dynamicList[index]
                item.id
            },
            contentType = { "item" }
        ) { index ->
            val item: DynamicInfo = dynamicList[index]

            // Remembered without a key because it does not use the row's item, so one instance is
            // kept for the life of the row.
            val onCommentClick =
                remember { DynamicSelfHomeActivityComposeCommentDialog(commentDialogInfo) }

            val onCommentLongClick = remember(item) {
                DynamicSelfHomeActivityComposeCommentDelete(item, commentDeleteDialogInfo)
            }

            val onVisibleTypeClick =
                remember(item) { DynamicSelfHomeActivityComposeVisibleType(item, dynamicVisibleTypeDialogInfo) }

            val onDetailClick =
                remember(item) { DynamicSelfHomeActivityComposeDetailClick(item) }

            // On my own page, tapping my own avatar does nothing.
            val onItemUserClick: () -> Unit = {}

            val onFriendClick = { wtId: String ->
                activity.onClickFriend(wtId)
            }

            // Keyed on the item scope rather than the item, since the lambda reads only the
            // LocationInfo passed to it.
            val onLocationClick = remember(this) {
                { locationInfo: DynamicInfo.LocationInfo ->
                    // 处理位置信息回调
                    runCatching {
                        router().build("/common/mapNavigation")
                            .withDouble("lat", locationInfo.lat.toDouble())
                            .withDouble("lng", locationInfo.lng.toDouble())
                            .withString("title", locationInfo.address)
                            .navigation()
                    }
                    // Makes the lambda return Unit rather than the Result produced by runCatching.
                    Unit
                }
            }

            val onPraise = remember(item) { DynamicSelfHomeActivityComposePraise(viewModel, item) }

            DynamicItem(
                index,
                item,
                selfId.value,
                true,
                onPraise,
                onCommentClick,
                onCommentLongClick,
                DynamicSelfHomeActivityComposeCreateDynamic,
                onVisibleTypeClick,
                onDetailClick,
                onItemUserClick,
                onFriendClick,
                onLocationClick,
                onClickGroup = DynamicSelfHomeActivityComposeIgnoreGroup,
                onClickMedia = DynamicSelfHomeActivityComposeMediaClick
            )
        }

        // Checked after the items call; when the list is empty that call adds no rows, so the
        // empty view is the only entry.
        if (uiState.value !is UIState.Loading && dynamicList.isEmpty()) {
            list.item(
                key = "empty", contentType = "emptyView"
            ) {
                activity.EmpView(
                    com.prirolix.bis.common.R.drawable.common_empty_dynamic,
                    160.dp,
                    stringResource(id = com.prirolix.bis.friends.R.string.dynamic_empty)
                )
            }
        }
    }
}
