/*
 * Draws one tab in the group-name row. GroupNameItem builds a GroupNameItemContent from the groups
 * and the click handler, and invoke shows the group at the given index with its name, unread count
 * and selected flag.
 */
package com.prirolix.bis.message.ui.list2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.prirolix.bis.message.compose.ConversationGroupItemCompose
import com.prirolix.bis.message.repo.model.ConversationGroupBean

private class GroupNameItemContent(
    private val items: List<ConversationGroupBean>,
    private val switchGroup: (ConversationGroupBean) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        // Clicks pass the group object itself to switchGroup, so the handler gets the tapped group
        // rather than its index.
        ConversationGroupItemCompose(
            modifier = Modifier,
            text = item.groupName,
            unReadCount = item.unReadCount.value,
            isSelect = item.isSelect.value,
            onClick = { switchGroup(item) }
        )
    }
}

/**
 * 分组标签行的一项
 */
@Composable
internal fun LazyItemScope.GroupNameItem(
    items: List<ConversationGroupBean>,
    switchGroup: (ConversationGroupBean) -> Unit,
    index: Int,
) {
    GroupNameItemContent(items, switchGroup).invoke(this, index)
}
