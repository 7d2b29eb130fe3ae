/*
 * Turns a stream of deleted-id batches into a Boolean stream, one value per batch, via a new
 * DeletedConversationCollector per collect call.
 */
package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeletedConversationFlow(
    private val upstream: Flow<List<String>?>,
    private val viewModel: ConversationListViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeletedConversationCollector(collector, viewModel))
    }
}
