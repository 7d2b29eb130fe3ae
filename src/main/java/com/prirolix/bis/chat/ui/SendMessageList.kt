/*
 * Sends each message in order, waiting timeInterval after every send, including the last; an empty
 * list returns at once.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.ImMessage
import kotlinx.coroutines.delay

internal suspend fun sendMessageList(
    messageList: List<ImMessage>, model: ChatViewModel, timeInterval: Long
) {
    messageList.forEach {
        model.sendMessage(it)
        delay(timeInterval)
    }
}
