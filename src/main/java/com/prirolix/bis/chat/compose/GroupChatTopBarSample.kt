/*
 * Renders GroupChatTopBar with fixed title and subtitle texts, the default top actions, an empty
 * left slot and a callback that does nothing.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable

internal val GroupChatTopBarSample: @Composable () -> Unit = {
    GroupChatTopBar(
        avatar = "",
        title = "群聊名称",
        subtitle = "200个成员",
        actions = chatDefaultTopActions(),
        leftCompose = GroupChatSampleEmptyLeft,
        onAction = GroupChatTopBarInfoNoOp
    )
}
