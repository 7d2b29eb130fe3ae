/*
 * Writes the event's state into the shared group info's member-protect switch when the group ids
 * match; nothing happens when no info is loaded.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo

internal class MemberProtectSwitchUpdate(private val viewModel: GroupChatViewModel) {
    fun update(info: GroupChangeInfo) {
        if (viewModel.groupId == info.groupId) {
            GroupChatViewModel._groupInfo.value?.memberProtectSwitch = info.state
        }
    }
}
