/*
 * Wraps a stream of new-conversation batches as a Unit stream; each collect subscribes upstream
 * with a new NewConversationCollector, so one Unit follows every batch.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewConversationFlow(
    private val upstream: Flow<List<ConversationInfo>>,
    private val viewModel: ConversationListViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(NewConversationCollector(collector, viewModel))
    }
}
