/*
 * Forwards revoke-all-messages events to _revokeMemberAllMsg, but only those for this chat's group
 * that are addressed to the current user.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupRevokeMessageInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TuiGroupChatViewModel.observeRevokeMemberAllMsg() {
    FlowBus.autoRemoveCollect<GroupRevokeMessageInfo>(GROUP_REVOKE_MEMBER_ALL_MSG).collectLatest {
        if (_chatInfo.value?.id == it.groupId && it.receiveUserId == selfId) {
            // The pair holds the revoking user's id first, then the last message sequence.
            _revokeMemberAllMsg.emit(Pair(it.revokeUserId, it.lastMessageSequence))
        }
    }
}
