/*
 * Marks a loaded message as revoked when a revoke notice arrives by recording the revoker and
 * setting the message's status.
 */
package com.prirolix.bis.chat.ui

import androidx.compose.runtime.mutableStateOf

import com.prirolix.bis.chat.model.MessageRevokeInfo

private class RevokeHandler(private val viewModel: ChatViewModel) {
    suspend fun handle(info: MessageRevokeInfo) {
        val message = viewModel._loadedMessageInfoList.find { it.id == info.msgId }
        // Notices for messages absent from the loaded list are ignored, and only the first message
        // with a matching id changes.
        if (message != null) {
            message.setRevoker(mutableStateOf(value = info.revoker))
            // Status 6 is set for a revoked message.
            message.status.value = 6
        }
    }
}
