/*
 * Fetches half of loadCount with fetch type 0; loadCount 1 requests 0 messages, since 1 / 2 is 0.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.utils.ChatManager

internal suspend fun loadToWaySecondResult(
    chatId: String,
    isGroup: Boolean,
    loadCount: Int,
    locateMessageInfo: ImMessage?
) = ChatManager.loadHistoryMessageList(
    chatId,
    isGroup,
    loadCount / 2,
    locateMessageInfo,
    0
)
