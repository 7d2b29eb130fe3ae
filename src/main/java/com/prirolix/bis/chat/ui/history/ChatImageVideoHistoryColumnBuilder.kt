/*
 * Builds the image and video history grid. For each date group in groupList it emits one
 * full-width header item, keyed by the date, and then one cell per message. The cell is an image
 * or a video cell, chosen by the message's element type. Image cells open a preview through the
 * view model and video cells open a detail view. Once the UI state is not Loading and groupList
 * has no groups, it adds a single full-span empty item instead.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean

internal class ChatImageVideoHistoryColumnBuilder(
  private val groupList: SnapshotStateList<Pair<String, List<TUIMessageBean>>>,
  private val activity: ChatHistoryCategoryActivity,
  private val viewModel: ChatImageVideoHistoryViewModel,
  private val uiStateDelegate: MutableState<UIState>,
) : (LazyGridScope) -> Unit {
    override fun invoke(received: LazyGridScope) {
        // Each date must be unique across groupList, because it is the header's key and lazy grids
        // reject duplicate keys.
        groupList.forEach { (date, list) ->
            received.item(key = date, span = ChatImageVideoHistoryHeaderSpan, content = { ChatImageVideoHistoryMonthHeader(activity, date) })
            // Cell keys come from ChatImageVideoHistoryKeyLambda over this group's list.
            // contentType indexes the list but always returns null, so every cell shares one
            // content type.
            received.items(count = list.size, key = ChatImageVideoHistoryItemKey.let { ChatImageVideoHistoryKeyLambda(it, list) }, span = null, contentType = { list[it];null } , itemContent = itemContent@{ e->
                val bean = list[e]
                // 3 为图片消息，5 为视频消息
                when(remember { bean.v2TIMMessage?.elemType }){
                  // A bean whose element type is 3 must be an ImageMessageBean, or the cast
                  // throws. Types other than 3 and 5 render no cell content.
                  3-> activity.ImageItem(bean as ImageMessageBean, ChatImageVideoHistoryOpenPreview(viewModel))
                  5-> activity.VideoItem(bean as VideoMessageBean, ChatImageVideoHistoryOpenDetail(viewModel))
                }
            })
        }

        // While loading, an empty groupList shows nothing rather than the empty view.
        if (uiStateDelegate.value !is UIState.Loading) {
            if (groupList.isEmpty()) {
                received.item(
                    key = "empty",
                    span = ChatImageVideoHistoryFullSpan,
                    contentType = "emptyView",
                    content = { ChatImageVideoHistoryEmpty(activity) },
                )
            }
        }
      }
}
