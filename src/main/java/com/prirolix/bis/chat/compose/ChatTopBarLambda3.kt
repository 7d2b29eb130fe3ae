package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable

/**
 * Long repeated nickname makes the title far wider than any bar; status shows connected.
 */
internal val ChatTopBarLambda3: @Composable () -> Unit = {
    SingleChatTopBar(
        avatarUrl = "",
        nickname = "好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称",
        status = "在线",
        connected = true,
        actions = chatDefaultTopActions(),
        onBackClick = ChatTopBarLambda3Action1,
        onAvatarClick = ChatTopBarLambda3Action2
    )
}
