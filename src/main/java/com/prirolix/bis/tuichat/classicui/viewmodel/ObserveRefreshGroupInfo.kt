/*
 * Reloads the group info through getGroupInfo when a refresh event names the group this chat
 * shows, and ignores events for other groups.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TuiGroupChatViewModel.observeRefreshGroupInfo() {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-refreshGroupInfo").collectLatest {
        if (_chatInfo.value?.id == it.groupId) {
            getGroupInfo()
        }
    }
}
