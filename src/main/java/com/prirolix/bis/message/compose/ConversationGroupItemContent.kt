package com.prirolix.bis.message.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * Row content for one conversation in a group; both callbacks are bound to this item before they
 * are handed on.
 */
internal class ConversationGroupItemContent (
    private val groupName: String,
    private val isSelectModel: Boolean,
    private val item: ConversationInfo,
    private val enableSelectModel: (ConversationInfo) -> Unit,
    private val toChatPage: (ConversationInfo) -> Unit,
) {
    @Composable
    fun invoke(boxScope: BoxScope) {
        // The fold tag is always false here; a long press enters select mode with this row's
        // item, and a tap opens its chat.
        ConversationContentItem(
            groupName,
            isSelectModel,
            false,
            item,
            ConversationGroupEnableSelectModel(
                enableSelectModel = enableSelectModel,
                item = item
            ),
            ConversationGroupToChatPage(
                toChatPage = toChatPage,
                item = item
            )
        )
    }
}
