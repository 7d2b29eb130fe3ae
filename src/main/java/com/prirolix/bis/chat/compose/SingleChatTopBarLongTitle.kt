/*
 * Renders SingleChatTopBar with a long title made of one repeated phrase, a fixed subtitle with
 * the status dot on, default actions, and callbacks that do nothing.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable

internal val SingleChatTopBarLongTitle: @Composable () -> Unit = {
    SingleChatTopBar(
        avatar = "",
        title = "好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称",
        subtitle = "在线",
        showStatusDot = true,
        actions = chatDefaultTopActions(),
        onClickBack = SingleChatTopBarBackNoOp,
        onAction = SingleChatTopBarAvatarNoOp
    )
}
