/*
 * Reads each value as a (group id, new name) Pair, applies the rename, then emits Unit downstream.
 */
package com.prirolix.bis.message.ui.list2

import kotlinx.coroutines.flow.FlowCollector

internal class ModifyGroupFlowCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val model: ConversationListViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val (groupId, newName) = value as Pair<String, String>
        model.modifyGroup(groupId, newName)
        // Downstream is signalled only after modifyGroup returns.
        collector.emit(Unit)
    }
}
