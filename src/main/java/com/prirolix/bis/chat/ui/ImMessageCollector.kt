/*
 * Forwards each ImMessage emitted by a flow to the view model's onReceiveNewMessage, one call per
 * message.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.ImMessage

import kotlinx.coroutines.flow.FlowCollector

private class ImMessageCollector(private val viewModel: ChatViewModel) : FlowCollector<ImMessage> {
    override suspend fun emit(value: ImMessage) {
        viewModel.onReceiveNewMessage(value)
    }
}
