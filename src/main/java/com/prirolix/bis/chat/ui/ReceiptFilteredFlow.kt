/*
 * Wraps a receipt flow so collectors see only the current chat's receipts. Each collect call
 * starts its own collection of the source through a new ReceiptFilterCollector.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.MessageReceiptInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ReceiptFilteredFlow(
    private val source: Flow<List<MessageReceiptInfo>>,
    private val viewModel: ChatViewModel
) : Flow<List<MessageReceiptInfo>> {
    override suspend fun collect(collector: FlowCollector<List<MessageReceiptInfo>>) {
        source.collect(ReceiptFilterCollector(collector, viewModel))
    }
}
