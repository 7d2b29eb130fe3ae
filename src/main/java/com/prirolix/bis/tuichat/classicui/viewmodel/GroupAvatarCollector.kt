/*
 * Handles group avatar change events from the bus by copying the event content onto the open
 * chat's info when the group ids match.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

/**
 * 群头像修改通知处理器
 */
class GroupAvatarCollector(private val viewModel: TuiGroupChatViewModel) {
    suspend fun collect() {
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupAvatarSuccess")
            .collectLatest { groupChangeInfo ->
                val groupId = groupChangeInfo.groupId
                val chatInfo = viewModel._chatInfo.value
                if (chatInfo != null && chatInfo.id == groupId) {
                    // Changed in place on the existing chat info; both avatar fields receive the
                    // same content.
                    chatInfo.faceUrl = groupChangeInfo.content
                    chatInfo.faceUrlState = groupChangeInfo.content
                }
            }
    }
}
