/*
 * Removes the listed conversations from a group, reading a Triple whose middle Int is ignored,
 * then signals downstream.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo
import kotlinx.coroutines.flow.FlowCollector

internal class DelConversationFlowCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val model: ConversationListViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Generic types are erased, so only the Triple class is checked here.
        val (id,_, contacts) = value as Triple<String, Int, List<ConversationInfo>>
        model.delConversationForGroup(id, contacts)
        collector.emit(Unit)
    }
}
