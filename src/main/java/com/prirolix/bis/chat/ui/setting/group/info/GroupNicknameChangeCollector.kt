/*
 * Subscribes to "Group-modifyGroupNicknameSuccess" and hands each event straight to the view
 * model's registerEvent1_3_1, with no separate handler class.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// 监听群内个人备注修改事件
internal class GroupNicknameChangeCollector(private val viewModel : GroupChatViewModel) {
    suspend fun  collect(scope: CoroutineScope) {
        // collectLatest cancels a registerEvent1_3_1 call still in progress if a newer event
        // arrives.
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupNicknameSuccess").collectLatest { viewModel.registerEvent1_3_1(it) }
    }
}
