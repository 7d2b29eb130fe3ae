/*
 * Turns a stream of online-status strings into a Unit stream, refreshing flags through a fresh
 * OnlineStatusCollector on each collect.
 */
package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnlineStatusFlow(
    private val upstream: Flow<String>,
    private val viewModel: ConversationListViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(OnlineStatusCollector(collector, viewModel))
    }
}
