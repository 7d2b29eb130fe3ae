/*
 * Keeps the cached group's join level limit in step with level-change events from the bus, for
 * this view model's groupId only.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** 这个群的群人等级限制 */
internal suspend fun GroupChatViewModel.registerEvent1_10(scope: CoroutineScope) {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-joinGroupLevelChange").collectLatest {
        if (groupId == it.groupId) {
            // The level comes from the event's state field; nothing is written while no group info
            // is loaded.
            GroupChatViewModel._groupInfo.value?.limitLevel = it.state
        }
    }
}
