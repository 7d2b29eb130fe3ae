/*
 * Handles group ban-switch change events from the bus: for the open chat's group it stores the new
 * state on the group info and reposts the chat-limit pair.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

/**
 * 群禁言开关通知处理器
 */
class BannedSwitchCollector(private val viewModel: TuiGroupChatViewModel) {
    suspend fun collect() {
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-bannedSwitch")
            .collectLatest { groupChangeInfo ->
                val groupId = groupChangeInfo.groupId
                val state = groupChangeInfo.state
                // Missing group info counts as not editable.
                val isCanEdit = viewModel.groupInfo.value?.isCanEdit() ?: false

                val chatInfo = viewModel._chatInfo.value
                if (chatInfo != null && chatInfo.id == groupId) {
                    viewModel._groupInfo.value?.bannedSwitch = state
                    // The first element is forced to false for members who can edit; the second
                    // keeps its current value, defaulting to false.
                    viewModel._isLimitChat.postValue(
                        Pair(
                            if (!isCanEdit) viewModel._groupInfo.value?.isGlobalLimit() ?: false else false,
                            viewModel._isLimitChat.value?.second ?: false
                        )
                    )
                }
            }
    }
}
