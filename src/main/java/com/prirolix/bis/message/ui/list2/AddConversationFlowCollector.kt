package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo
import kotlinx.coroutines.flow.FlowCollector

internal class AddConversationFlowCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val model: ConversationListViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Expects (group name, unread count, conversations). Only Triple is checked here, so wrong
        // element types fail on use.
        val (groupId, type, contacts) = value as Triple<String, Int, List<ConversationInfo>>
        model.addConversationToGroup(groupId, type, contacts)
        collector.emit(Unit)
    }
}
