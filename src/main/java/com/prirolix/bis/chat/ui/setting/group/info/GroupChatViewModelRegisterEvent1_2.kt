/*
 * Applies successful avatar changes for this group, writing the new avatar into the shared group
 * info and into _groupAvatar for observers.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun GroupChatViewModel.registerEvent1_2(scope: CoroutineScope) {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupAvatarSuccess").collectLatest { group ->
        if (groupId == group.groupId) {
            // When the group info is null, only _groupAvatar receives the new avatar.
            GroupChatViewModel._groupInfo.value?.groupAvatar = group.content
            _groupAvatar.value = group.content
        }
    }
}
