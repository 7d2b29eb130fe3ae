/*
 * For events whose groupId matches this view model, stores the content as the self member's
 * groupNameRemark and publishes it to _groupRemark.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo

// 监听群备注修改事件
internal class GroupRemarkChangeHandler(private val viewModel : GroupChatViewModel) {
    suspend fun handle(info: GroupChangeInfo) {
        // 更新群信息
        if (viewModel.groupId == info.groupId) {
            val groupInfo = GroupChatViewModel._groupInfo.value
            // A null group info or a null selfMember skips this write, but _groupRemark below is
            // still set.
            groupInfo?.selfMember?.groupNameRemark = info.content
            viewModel._groupRemark.value = info.content
        }
    }
}
