/*
 * Passes on only messages whose sender equals the current chat's id. Any other message is dropped
 * and never reaches the downstream collector.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.ImMessage

import kotlinx.coroutines.flow.FlowCollector

internal class SenderFilterCollector(
    private val collector: FlowCollector<ImMessage>,
    private val viewModel: ChatViewModel
) : FlowCollector<ImMessage> {
    override suspend fun emit(value: ImMessage) {
        if (value.sender == viewModel.chatInfo.id) {
            collector.emit(value = value)
        }
    }
}
