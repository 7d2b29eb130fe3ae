/*
 * Narrows each receipt batch to entries whose userID equals the current chat's id before passing
 * it downstream.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.MessageReceiptInfo

import kotlinx.coroutines.flow.FlowCollector

internal class ReceiptFilterCollector(
    private val collector: FlowCollector<List<MessageReceiptInfo>>,
    private val viewModel: ChatViewModel
) : FlowCollector<List<MessageReceiptInfo>> {
    override suspend fun emit(value: List<MessageReceiptInfo>) {
        // chatInfo.id is read on every emit, so later batches use the current value. A batch with
        // no match is still emitted as an empty list.
        val infos = value.filter {
            (it.userID == viewModel.chatInfo.id)
        }
        collector.emit(value = infos)
    }
}
