/*
 * Subscribes to the bus key given below and passes each event to a new InviteSwitchChangeHandler
 * bound to the same view model.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// 拉群开关通知
internal class InviteSwitchChangeCollector(private val viewModel : GroupChatViewModel) {
    suspend fun collect(scope: CoroutineScope) {
        // collectLatest cancels a handler run still in progress when a newer event arrives.
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-inviteSwitch ").collectLatest { InviteSwitchChangeHandler(viewModel).handle(it) }
    }
}
