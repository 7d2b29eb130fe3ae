/*
 * Applies a confirm-invite switch change to the shared group info, but only when the event's group
 * id equals the view model's current groupId; events for other groups are ignored.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo

internal class ConfirmInviteSwitchUpdate(private val viewModel: GroupChatViewModel) {
    fun update(info: GroupChangeInfo) {
        if (viewModel.groupId == info.groupId) {
            GroupChatViewModel._groupInfo.value?.let {
                it.confirminviteSwitch = info.state
            }
            // Recomputed from the object just changed in place; with no group info loaded, the
            // result is false.
            viewModel._canShowQr.value = GroupChatViewModel._groupInfo.value?.canShowGroupQR() == true
        }
    }
}
