/*
 * Passes each emitted batch of read receipts, as a whole list, to the view model's
 * onMessageReadReceiptUpdated.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.MessageReceiptInfo

import kotlinx.coroutines.flow.FlowCollector

private class ReadReceiptCollector(private val viewModel: ChatViewModel) :
    FlowCollector<List<MessageReceiptInfo>> {
    override suspend fun emit(value: List<MessageReceiptInfo>) {
        viewModel.onMessageReadReceiptUpdated(value)
    }
}
