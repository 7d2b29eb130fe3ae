/*
 * Listens on the FlowBus key Group-confirmInviteSwitch and hands each GroupChangeInfo to a new
 * ConfirmInviteSwitchUpdate for this view model; listen suspends while collecting.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal class ConfirmInviteSwitchListener(private val viewModel: GroupChatViewModel) {
    suspend fun listen() =
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-confirmInviteSwitch").collectLatest {
            ConfirmInviteSwitchUpdate(viewModel).update(it)
        }
}
