/*
 * Listens for "Group-exit" bus events and closes this chat screen when the exiting group is the
 * open chat; other group IDs are ignored.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

suspend fun TuiGroupChatViewModel.collectGroupExit() {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-exit").collectLatest {
        val groupID = it.groupId
        _chatInfo.value?.run {
            if (this.id == groupID) {
                //关闭当前页
                destroyActivity()
                // Ends only this event's handling; collection continues.
                return@collectLatest
            }
        }
    }
}
