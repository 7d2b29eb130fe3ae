/*
 * Wraps an untyped upstream flow so that each collected value removes conversations from a group
 * in the view model, then emits Unit.
 */
package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DelConversationFlow(
    private val flow: Flow<Any?>,
    private val model: ConversationListViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            DelConversationFlowCollector(
                collector,
                model
            )
        )
    }
}
