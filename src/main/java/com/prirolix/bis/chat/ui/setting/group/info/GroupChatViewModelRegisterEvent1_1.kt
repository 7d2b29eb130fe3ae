/*
 * Listens on the bus for successful group-name changes and copies the new name into the shared
 * group info and the displayed name, ignoring other groups' events.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** 收到修改群名成功的通知后，更新群聊的名字 */
internal suspend fun GroupChatViewModel.registerEvent1_1(scope: CoroutineScope) {
    // collectLatest returns only when the flow completes, so the calling coroutine stays suspended
    // here.
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupNameSuccess").collectLatest { group ->
        if (groupId == group.groupId) {
            // If no group info is loaded, this write is skipped but _isShowGroupName is still
            // updated.
            GroupChatViewModel._groupInfo.value?.groupName = group.content
            _isShowGroupName.value = group.content
        }
    }
}
