package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TuiGroupChatViewModel.observeRefreshGroupManger() {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-refreshGroupManger").collectLatest {
        if (_chatInfo.value?.id == it.groupId) {
            // Ignores events whose member list does not include the current user.
            if (!it.memberIdList.any { it == selfId }) {
                return@collectLatest
            }
            // An event state of 1 maps to member state 2; any other value maps to 1.
            _groupInfo.value?.selfMember = _groupInfo.value?.selfMember?.copy(
                state = if (it.state == 1) 2 else 1
            )

            // Edit rights are recomputed from the updated member and are false when no group info
            // is loaded.
            _isCanEditGroupInfo.value = _groupInfo.value?.isCanEdit() == true
        }
    }
}
