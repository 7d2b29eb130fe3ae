/*
 * Listens on the "Conversation-onShowGroupManager" FlowBus channel and hands each group event to a
 * new GroupManagerShowCollector.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

/**
 * 分组管理收集器 - 监听分组管理事件
 */
class GroupManagerCollector(private val viewModel: ConversationListViewModel) {
    /**
     * 收集分组管理事件
     */
    suspend fun run() {
        FlowBus.autoRemoveCollect<ConversationGroupBean?>("Conversation-onShowGroupManager")
            .collectLatest {
                GroupManagerShowCollector(viewModel).invoke(it)
            }
    }

}
