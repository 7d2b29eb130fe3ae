/*
 * Copies an event's state into the shared group info's bannedSwitch, but only when the event's
 * groupId equals this view model's groupId.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo

// 禁言开关通知
internal class BannedSwitchChangeHandler(private val viewModel : GroupChatViewModel) {
    suspend fun handle(info: GroupChangeInfo) {
        // 更新群信息
        if (viewModel.groupId == info.groupId) {
            // _groupInfo is read through the class rather than the instance, so the change lands
            // on the object shared by every view model; a null value skips the write.
            val groupInfo = GroupChatViewModel._groupInfo.value
            groupInfo?.bannedSwitch = info.state
        }
    }
}
