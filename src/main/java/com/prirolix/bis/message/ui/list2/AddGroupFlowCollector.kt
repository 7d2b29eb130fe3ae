/*
 * Adds each received group name to the view model, then signals downstream with Unit.
 */
package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.FlowCollector

internal class AddGroupFlowCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val model: ConversationListViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null or non-String value throws here and ends collection.
        model.addNewGroup(value as String)
        collector.emit(Unit)
    }
}
