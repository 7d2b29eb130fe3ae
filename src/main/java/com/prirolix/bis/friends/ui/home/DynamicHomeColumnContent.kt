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
internal class DynamicHomeColumnContent(
    private val listState: LazyListState,
    private val dynamicList: List<DynamicInfo>,
    private val selfName: State<String>,
    private val selfAvatar: State<String>,
    private val selfBackground: State<String>,
    private val showDynamicBackgroundDialog: MutableState<Boolean>,
    private val selfId: State<String>,
    private val viewModel: DynamicHomeViewModel,
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo>,
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo>,
    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo>,
    private val uiState: MutableState<UIState>,
    private val emptyView: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The caller owns listState, so the scroll position outlives this object.
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // The header is always the first item and shows even when the list is empty.
            item { DynamicHomeHeader(selfName, selfAvatar, selfBackground, showDynamicBackgroundDialog) }
            // Keying by id keeps each item's remembered callbacks and state attached to the same
            // dynamic when the list reorders, and lets animateItem track it. Ids must be unique,
            // because LazyColumn throws on duplicate keys.
            itemsIndexed(dynamicList, key = { _, dynamic -> dynamic.id }) { index, dynamic ->
                DynamicItem(
                    index, dynamic, selfId.value, false,
                    { _: Boolean -> viewModel.changeDynamicLayout(dynamic) },
                    remember { { target, comment, _ -> commentDialogInfo.value = DynamicCommentDialogInfo().apply { this.dynamic = target; this.comment = comment; show = true } } },
                    remember(dynamic) { { comment -> commentDeleteDialogInfo.value = DynamicCommentDeleteDialogInfo().apply { this.dynamic = dynamic; this.comment = comment; show = true } } },
                    { _, _ -> },
                    remember(dynamic) { { dynamicVisibleTypeDialogInfo.value = DynamicVisibleTypeDialogInfo().apply { this.dynamic = dynamic; show = true } } },
                    remember(dynamic) { { deleteDynamic(dynamic) } },
                    remember(dynamic) { { reportDynamic(dynamic) } },
                    { _: String -> },
                    remember(this) { { modifier: Modifier -> modifier.animateItem() } },
                    remember(dynamic) { { _: String -> dynamic.userId == selfId.value } },
                    { _, _ -> },
                )
            }
            // The empty view appears only once loading has finished and the list is still empty.
            // Returning from the builder adds nothing further, so it can never sit below real
            // items or flash during a load.
            if (uiState.value is UIState.Loading || dynamicList.isNotEmpty()) return@LazyColumn
            item(key = "empty", contentType = "emptyView") { emptyView() }
        }
    }
}
