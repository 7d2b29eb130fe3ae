/*
 * Reloads the group info whenever the bus announces a refresh for this group, handing the work to
 * refreshGroupInfo.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** 收到刷新群信息的通知后，刷新群信息 */
internal suspend fun GroupChatViewModel.registerEvent1_11(scope: CoroutineScope) {
    // With collectLatest, a newer event cancels the previous handler if it is still suspended.
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-refreshGroupInfo").collectLatest {
        if (groupId == it.groupId) {
            refreshGroupInfo()
        }
    }
}
