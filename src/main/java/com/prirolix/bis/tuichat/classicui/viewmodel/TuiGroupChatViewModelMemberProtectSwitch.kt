/*
 * On a "Group-memberProtectSwitch" event for the open group, copies the event's state into the
 * group info held by GroupChatViewModel, not into this view model's own state.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.ui.setting.group.info.GroupChatViewModel
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

suspend fun TuiGroupChatViewModel.collectMemberProtectSwitch() {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-memberProtectSwitch").collectLatest {
        val groupID = it.groupId
        val chatInfo = _chatInfo.value
        // A null _chatInfo makes the left side null, so the check passes only when groupId is also
        // null.
        if (chatInfo?.id == groupID) {
            GroupChatViewModel._groupInfo.value?.run {
                // Inside run only `this` is rebound, so `it` is still the bus event.
                this.memberProtectSwitch = it.state
            }
        }
    }
}
