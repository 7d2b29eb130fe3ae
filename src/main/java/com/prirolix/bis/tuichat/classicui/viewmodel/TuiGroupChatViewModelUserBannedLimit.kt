/*
 * On a "Group-userBannedLimitUnLimit" event for the open group, stores the event state as the
 * current member's bannedSwitch. It then posts the global and personal limit flags to
 * _isLimitChat.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import android.util.Log
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

suspend fun TuiGroupChatViewModel.collectUserBannedLimitUnLimit() {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-userBannedLimitUnLimit").collectLatest {
        val groupID = it.groupId
        _chatInfo.value?.run {
            // Logs before the ID check, for every event while a chat is open, so it shows the
            // flags from before the update.
            Log.e("limitChat", "Glob:${_groupInfo.value?.isGlobalLimit()?:false},Chat:${_groupInfo.value?.selfMember?.isMeLimit()?:false},${this.id == groupID}")
            if (this.id == groupID) {
                // Set before the next line so the posted personal flag is read after the change.
                _groupInfo.value?.selfMember?.bannedSwitch = it.state
                // Missing group info or selfMember falls back to false, so with neither loaded
                // this posts Pair(false, false).
                _isLimitChat.postValue(Pair(_groupInfo.value?.isGlobalLimit() ?: false, _groupInfo.value?.selfMember?.isMeLimit() ?: false))
            }
        }
    }
}
