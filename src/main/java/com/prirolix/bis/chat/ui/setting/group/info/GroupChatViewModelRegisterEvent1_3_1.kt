/*
 * Applies a nickname-change event to the user's own member entry and the displayed nickname when
 * the groupId matches.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo

internal suspend fun GroupChatViewModel.registerEvent1_3_1(info: GroupChangeInfo) {
    if (groupId == info.groupId) {
        GroupChatViewModel._groupInfo.value?.selfMember?.groupNickname = info.content
        _nickName.value = info.content
    }
}
