/*
 * For events whose groupId matches this view model, writes the new notice text into the shared
 * group info and into _groupAnnouncement.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo

// 监听群公告
internal class GroupNoticeChangeHandler(private val viewModel : GroupChatViewModel) {
    suspend fun handle(info: GroupChangeInfo) {
        // 更新群信息
        if (viewModel.groupId == info.groupId) {
            val groupInfo = GroupChatViewModel._groupInfo.value
            groupInfo?.groupNotice = info.content
            // This write runs even when the shared group info is null, since it does not depend on
            // it.
            viewModel._groupAnnouncement.value = info.content
        }
    }
}
