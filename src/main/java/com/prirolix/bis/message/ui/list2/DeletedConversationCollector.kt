/*
 * Removes from the view model's mutable list every conversation whose id is in the deleted-id
 * batch and emits whether anything was removed.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.utils.WTConversationLog
import kotlinx.coroutines.flow.FlowCollector

class DeletedConversationCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: ConversationListViewModel,
) : FlowCollector<List<String>?> {
    override suspend fun emit(newList: List<String>?) {
        WTConversationLog.e(
            "DEL",
            "newList:${newList?.size}"
        )
        // A null batch removes nothing and emits false.
        collector.emit(
            viewModel._listConversationList.removeIf(ConversationTagFilter(newList))
        )
    }
}
