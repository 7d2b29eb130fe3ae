/*
 * Builds the lazy list content for one history column. Each message in the snapshot list becomes a
 * row chosen by its concrete message type. A placeholder row is added once loading is over and no
 * messages remain. Tapping any row hands the message to the chat view model's send page, but only
 * when the activity holds chat info.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.CustomCollectionMessage
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean
import com.prirolix.bis.tuichat.bean.message.TextMessageBean

internal class ChatHistoryColumnList(
    private val messageList: SnapshotStateList<TUIMessageBean>,
    private val activity: ChatHistoryCategoryActivity,
    private val uiState: MutableState<UIState>,
    private val emptyTips: State<String>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Keys rows by message id so each row keeps its state when messages shift; Compose rejects
        // duplicate keys, so two messages sharing an id would fail here.
        lazyListScope.itemsIndexed(messageList, key = { _, item ->
            item.id
        }) { _, bean ->
            when (bean) {
                is TextMessageBean -> activity.LinkItem(bean) {
                    if (null != activity.chatInfo) {
                        activity.chatViewModel.toSendMessagePage(bean)
                    }
                }

                is FileMessageBean -> activity.FileItem(bean) {
                    if (null != activity.chatInfo) {
                        activity.chatViewModel.toSendMessagePage(bean)
                    }
                }

                is LocationMessageBean -> activity.LocationItem(bean) {
                    if (null != activity.chatInfo) {
                        activity.chatViewModel.toSendMessagePage(bean)
                    }
                }

                is CustomCollectionMessage -> activity.NotesItem(bean) {
                    if (null != activity.chatInfo) {
                        activity.chatViewModel.toSendMessagePage(bean)
                    }
                }
            }
        }
        // An empty list still shows no placeholder while the state is Loading, so a first fetch
        // does not flash the empty view.
        if (uiState.value !is UIState.Loading && messageList.isEmpty()) {
            lazyListScope.item("empty", "emptyView") {
                activity.EmpView(
                    com.prirolix.bis.common.R.drawable.common_empty_collcation,
                    160.dp,
                    emptyTips.value
                )
            }
        }
    }
}
