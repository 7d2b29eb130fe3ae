/*
 * Applies each batch of changed conversations: a non-null batch is split by isMarkFold, folded
 * ones go to the fold group and out of the view model's list, the rest the reverse, then Unit is
 * emitted.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationGroupRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.utils.WTConversationLog
import kotlinx.coroutines.flow.FlowCollector

class ChangedConversationCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: ConversationListViewModel,
) : FlowCollector<List<ConversationInfo>?> {
    override suspend fun emit(newList: List<ConversationInfo>?) {
        WTConversationLog.e("CHANGED", "newList:${newList?.size}")
        // A null batch is only logged and emits nothing downstream.
        if (newList != null) {
            val (foldList, otherList) = newList.partition { it.isMarkFold }
            ConversationGroupRepo.addFoldConversion(foldList)
            viewModel.deleteFoldListInAllListConversation(foldList)
            ConversationGroupRepo.deleteOtherListInFold(otherList)
            viewModel.deleteUnReadList(otherList)
            viewModel.addListToConversion(otherList)
            collector.emit(Unit)
        }
    }
}
