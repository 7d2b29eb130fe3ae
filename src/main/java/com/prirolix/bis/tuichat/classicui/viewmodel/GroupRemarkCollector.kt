/*
 * Handles group chat remark change events from the bus, writing the event content as the remark of
 * the open chat.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

/**
 * 群聊天备注修改通知处理器
 */
class GroupRemarkCollector(private val viewModel: TuiGroupChatViewModel) {
    suspend fun collect() {
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupRemarkSuccess")
            .collectLatest { groupChangeInfo ->
                val groupId = groupChangeInfo.groupId
                val chatInfo = viewModel._chatInfo.value
                // Events for other groups, or arriving before chat info is set, are dropped.
                if (chatInfo != null && chatInfo.id == groupId) {
                    chatInfo.chatRemark = groupChangeInfo.content
                }
            }
    }
}
