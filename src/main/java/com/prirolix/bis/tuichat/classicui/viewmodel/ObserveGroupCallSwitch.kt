package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TuiGroupChatViewModel.observeGroupCallSwitch() {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-groupCallSwitch").collectLatest {
        if (_chatInfo.value?.id == it.groupId) {
            // This writes this view model's own _groupInfo, not the shared group info held on
            // GroupChatViewModel.
            _groupInfo.value?.callSwitch = it.state
            // enableCall stays false while no group info is loaded.
            enableCall = _groupInfo.value?.enableGroupCall() == true
            // Actions are rebuilt so the call entry follows the new switch state.
            assembleActions(true)
        }
    }
}
