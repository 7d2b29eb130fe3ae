/*
 * Fetches half of loadCount from history with fetch type 1, using integer division, so loadCount
 * 21 requests 10.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.utils.ChatManager

internal suspend fun loadToWayFirstResult(
    chatId: String,
    isGroup: Boolean,
    loadCount: Int,
    locateMessageInfo: ImMessage?
) = ChatManager.loadHistoryMessageList(
    chatId,
    isGroup,
    loadCount / 2,
    locateMessageInfo,
    1
)
