/*
 * Handles group notice change events from the bus and, for the open chat's group, stores the new
 * text on the group info and the notice holder.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

/**
 * 群公告修改通知处理器
 */
class GroupNoticeCollector(private val viewModel: TuiGroupChatViewModel) {
    suspend fun collect() {
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupNoticeSuccess")
            .collectLatest { groupChangeInfo ->
                val groupId = groupChangeInfo.groupId
                val chatInfo = viewModel._chatInfo.value
                if (chatInfo != null && chatInfo.id == groupId) {
                    // Skipped when group info is null; the notice holder below is set regardless.
                    viewModel._groupInfo.value?.groupNotice = groupChangeInfo.content
                    viewModel._groupNotice.value = groupChangeInfo.content
                }
            }
    }
}
