/*
 * Turns an untyped upstream flow into a Unit flow whose collection applies every upstream value to
 * the view model.
 */
package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AddConversationFlow(
    private val flow: Flow<Any?>,
    private val model: ConversationListViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // No work starts until this flow is collected.
        flow.collect(
            AddConversationFlowCollector(
                collector,
                model
            )
        )
    }
}
