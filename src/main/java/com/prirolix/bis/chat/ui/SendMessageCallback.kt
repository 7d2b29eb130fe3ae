/*
 * Wraps an optional caller callback for sending one message: each result sets the message's
 * status, forwards to the caller, then asks the view model to update the message.
 */
package com.prirolix.bis.chat.ui

import android.util.Log
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.lib.im.util.ImCallback

class SendMessageCallback internal constructor(
    private val message: ImMessage,
    private val callback: ImCallback<ImMessage>?,
    private val model: ChatViewModel
) : ImCallback<ImMessage>() {

    override fun onSuccess(data: ImMessage) {
        Log.v("ChatViewModel", "sendMessage onSuccess: ${data.id}")
        // Status is set before forwarding, so the caller and updateMessageInfo both see 2.
        message.status.value = 2
        callback?.onSuccess(data)
        model.updateMessageInfo(message)
    }

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        Log.v("ChatViewModel", "sendMessage fail:$errCode=$errMsg")
        message.status.value = 3
        // Forwards with module "ChatViewModel" rather than the module it received.
        callback?.onError("ChatViewModel", errCode, errMsg)
        model.updateMessageInfo(message)
    }

    override fun onProgress(data: Int) {
        callback?.onProgress(data)
    }
}
