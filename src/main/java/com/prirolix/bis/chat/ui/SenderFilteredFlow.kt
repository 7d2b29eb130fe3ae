/*
 * Wraps a message flow so collectors receive only messages whose sender matches the chat's id.
 * Each collect call runs the source through a new SenderFilterCollector.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.ImMessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SenderFilteredFlow(
    private val source: Flow<ImMessage>,
    private val viewModel: ChatViewModel
) : Flow<ImMessage> {
    override suspend fun collect(collector: FlowCollector<ImMessage>) {
        source.collect(SenderFilterCollector(collector, viewModel))
    }
}
