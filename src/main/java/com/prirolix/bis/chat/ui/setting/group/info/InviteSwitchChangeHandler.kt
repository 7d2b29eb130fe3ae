/*
 * Copies an event's state into the shared group info's inviteSwitch, but only when the event's
 * groupId equals this view model's groupId.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo

// 拉群开关
internal class InviteSwitchChangeHandler(private val viewModel : GroupChatViewModel) {
    suspend fun  handle(info: GroupChangeInfo) {
        // 更新群信息
        if (viewModel.groupId == info.groupId) {
            // A null shared group info skips the update.
            val groupInfo = GroupChatViewModel._groupInfo.value
            groupInfo?.inviteSwitch = info.state
        }
    }
}
