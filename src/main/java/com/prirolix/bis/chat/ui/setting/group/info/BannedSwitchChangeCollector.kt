/*
 * Subscribes to the bus key "Group-bannedSwitch" and passes each GroupChangeInfo to a new
 * BannedSwitchChangeHandler bound to the same view model.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// 禁言开关通知
internal class BannedSwitchChangeCollector(private val viewModel : GroupChatViewModel) {

    suspend fun collect(scope: CoroutineScope) {
        // collectLatest cancels a handler run still in progress when a newer event arrives.
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-bannedSwitch").collectLatest { BannedSwitchChangeHandler(viewModel).handle(it) }
    }
}
