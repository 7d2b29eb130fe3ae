/*
 * Asks ChatManager to revoke a message and reports IMException failures with a toast; success
 * shows nothing, and other exceptions reach the caller.
 */
package com.prirolix.bis.chat.ui

import com.hjq.toast.Toaster
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.utils.ChatManager
import com.prirolix.lib.im.exception.IMException

internal suspend fun revokeMessage(message: ImMessage, model: ChatViewModel) {
    try {
        ChatManager.revokeMessage(message)
    } catch (e: IMException) {
        // These three codes show the time-limit text formatted with 5; any other code gets the
        // generic revoke-failure text.
        if (e.errorCode == 6223 || e.errorCode == 10031 || e.errorCode == 20016) {
            Toaster.show(
                model.app.getString(
                    R.string.chat_message_send_time_limit_exceed, 5
                )
            )
        } else {
            Toaster.show(R.string.chat_message_revoke_fail)
        }
    }
}
