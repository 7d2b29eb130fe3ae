package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable

/**
 * Long repeated nickname makes the title far wider than any bar; status shows connected.
 */
internal val ChatTopBarLambda3: @Composable () -> Unit = {
    SingleChatTopBar(
        avatar = "",
        title = "好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称好友昵称",
        subtitle = "在线",
        showStatusDot = true,
        actions = chatDefaultTopActions(),
        onClickBack = ChatTopBarLambda3Action1,
        onAction = ChatTopBarLambda3Action2
    )
}
