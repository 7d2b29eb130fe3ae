/*
 * Subscribes to "Group-modifyGroupRemarkSuccess" and passes each event to a new
 * GroupRemarkChangeHandler bound to the same view model.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// 监听群备注修改事件
internal class GroupRemarkChangeCollector(private val viewModel : GroupChatViewModel) {
    suspend fun collect(scope: CoroutineScope) {
        // collectLatest cancels a handler run still in progress when a newer event arrives.
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupRemarkSuccess").collectLatest { GroupRemarkChangeHandler(viewModel).handle(it) }
    }
}
