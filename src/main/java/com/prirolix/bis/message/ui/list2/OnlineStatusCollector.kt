/*
 * On every upstream string, whose value is unused, sets each listed conversation's isOnLine from
 * FriendUserRepo.onLineMap by id and then emits Unit.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.common.repo.FriendUserRepo
import kotlinx.coroutines.flow.FlowCollector

class OnlineStatusCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: ConversationListViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.listConversationList.toMutableList().forEach {
            // An id absent from onLineMap counts as offline.
            it.isOnLine.value = FriendUserRepo.onLineMap[it.id] ?: false
        }
        collector.emit(Unit)
    }
}
