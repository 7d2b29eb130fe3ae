/*
 * Loads a page of chat history through ChatManager and passes the resulting list, with its fetch
 * type, to the view model.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.utils.ChatManager

internal suspend fun loadHistoryMessageList(
    chatId: String,
    isGroup: Boolean,
    loadCount: Int,
    locateMessageInfo: ImMessage?,
    getType: Int,
    model: ChatViewModel
) {
    val (messageList: List<ImMessage>, onlineMessageCount: Int) = ChatManager.loadHistoryMessageList(
        chatId,
        isGroup,
        loadCount,
        locateMessageInfo,
        getType
    )
    // With loadCount 20, onlineMessageCount 20 gives true and 19 gives false.
    if (getType == 1) model.haveMoreNewMessage = onlineMessageCount >= loadCount
    model.onMessageLoadCompleted(messageList, getType)
}
