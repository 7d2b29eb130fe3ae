package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable

/**
 * Member count arrives as preformatted text, so number and label come as one string.
 */
internal val ChatTopBarLambda9: @Composable () -> Unit = {
    GroupChatTopBar(
        avatarUrl = "",
        groupName = "群聊名称",
        memberCount = "200个成员",
        actions = chatDefaultTopActions(),
        onBackClick = ChatTopBarLambda8,
        onInfoClick = ChatTopBarLambda9Action
    )
}
