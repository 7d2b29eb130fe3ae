package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.FlowCollector

internal class AddConversationFlowCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val model: ConversationListViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Expects (groupId, type, contacts). Only Triple is checked here, so wrong element types
        // fail on use.
        val (groupId, type, contacts) = value as Triple<String, Int, List<String>>
        model.addConversationToGroup(groupId, type, contacts)
        collector.emit(Unit)
    }
}
