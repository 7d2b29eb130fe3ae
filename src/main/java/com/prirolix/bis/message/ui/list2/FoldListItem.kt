/*
 * Shows, at the top of a lazy column, an animated entry for folded conversations taken from a
 * ConversationListViewModel. ConversationHeader builds a new FoldListItem on each call and invokes
 * it.
 */
package com.prirolix.bis.message.ui.list2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.message.compose.FoldItemConversationItem
import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * 折叠列表项
 */
internal class FoldListItem(
    private val column: ColumnScope,
    private val viewModel: ConversationListViewModel
) {
    @Composable
    operator fun invoke(item: LazyItemScope) = column.run {
        AnimatedVisibility(
            visible = viewModel.mFoldList.isNotEmpty(),
        ) {
            // Only the first folded conversation is shown, with text from getDisplayMessage. The
            // empty ConversationInfo() avoids a null if mFoldList empties while the exit animation
            // still runs.
            FoldItemConversationItem(
                item = viewModel.mFoldList.getOrNull(0) ?: ConversationInfo(),
                messageContent = viewModel::getDisplayMessage,
                onclick = viewModel::toFoldPage
            )
        }
    }
}

/**
 * 第一页列表顶部：折叠会话的入口
 */
@Composable
internal fun LazyItemScope.ConversationHeader(column: ColumnScope, viewModel: ConversationListViewModel) {
    FoldListItem(column, viewModel).invoke(this)
}
