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
            // An event state of 1 makes the member an admin (identity 2); any other value a plain member (1).
            _groupInfo.value?.selfMember = _groupInfo.value?.selfMember?.copy(
                identity = if (it.state == 1) 2 else 1
            )

            // Edit rights are recomputed from the updated member and are false when no group info
            // is loaded.
            _isCanEditGroupInfo.value = _groupInfo.value?.isCanEdit() == true
        }
    }
}
