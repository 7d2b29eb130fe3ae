/*
 * Wraps an untyped upstream flow so that collecting it adds one group to the view model per value
 * and emits Unit after each.
 */
package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AddGroupFlow(
    private val flow: Flow<Any?>,
    private val model: ConversationListViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            AddGroupFlowCollector(
                collector,
                model
            )
        )
    }
}
