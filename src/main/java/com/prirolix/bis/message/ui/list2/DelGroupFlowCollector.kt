/*
 * Treats each value as a group identifier, deletes that group in the view model, then emits Unit.
 */
package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.FlowCollector

internal class DelGroupFlowCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val model: ConversationListViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null or non-String value throws here.
        model.delGroup(value as String)
        collector.emit(Unit)
    }
}
