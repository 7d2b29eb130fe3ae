/*
 * Adapts a stream of changed-conversation batches into a Unit signal stream; each collect call
 * subscribes upstream anew with a fresh ChangedConversationCollector bound to the view model.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChangedConversationFlow(
    private val upstream: Flow<List<ConversationInfo>?>,
    private val viewModel: ConversationListViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ChangedConversationCollector(collector, viewModel))
    }

}
