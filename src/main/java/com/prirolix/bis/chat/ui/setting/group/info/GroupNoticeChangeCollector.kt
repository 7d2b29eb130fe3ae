/*
 * Subscribes to "Group-modifyGroupNoticeSuccess" and forwards each event to one
 * GroupNoticeChangeHandler created with the collector, not to a new handler per event.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// 监听群公告修改事件
internal class GroupNoticeChangeCollector(private val viewModel : GroupChatViewModel) {
    /**
     * Reused for every event; the handler holds nothing but the view model.
     */
    private val groupNoticeChangeHandler = GroupNoticeChangeHandler(viewModel)
    suspend fun collect(scope: CoroutineScope) {
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupNoticeSuccess").collectLatest { groupNoticeChangeHandler.handle(it) }
    }
}
