/*
 * Pins a chat message as a top message, then reloads that list and reports success.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.hjq.toast.Toaster
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.repo.ChatRepo

suspend fun TuiChatViewModel.runAddTopMessage(
    senderUserId: String,
    toUserId: String,
    msgId: String,
    content: String,
    otherUserId: String
) {
    ChatRepo.addTopMessage(senderUserId, toUserId, msgId, content)
    // Runs only after addTopMessage returns normally; if it throws, the reload, emit and toast are
    // skipped.
    getTopMessageList(otherUserId)
    _addTopMessageSuccess.emit(true)
    Toaster.show(R.string.chat_top_message_success)
}
