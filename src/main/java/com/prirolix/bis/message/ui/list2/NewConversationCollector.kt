/*
 * Adds each batch of new conversations: folded ones go to ConversationGroupRepo, the others to the
 * view model's list, and Unit is emitted after every batch.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationGroupRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.utils.WTConversationLog
import kotlinx.coroutines.flow.FlowCollector

class NewConversationCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: ConversationListViewModel,
) : FlowCollector<List<ConversationInfo>> {
    override suspend fun emit(newList: List<ConversationInfo>) {
        WTConversationLog.e(
            "NEW",
            "newList:${newList.size}"
        )
        // An empty batch skips both calls but still emits Unit, unlike the changed-conversation
        // path, which stays silent on null.
        if (newList.isNotEmpty()) {
            // 折叠的会话交给分组仓库，其余加入会话列表
            val (foldList, otherList) = newList.partition { it.isMarkFold }
            ConversationGroupRepo.addFoldConversion(foldList)
            viewModel.addListToConversion(otherList)
        }
        collector.emit(Unit)
    }
}
