/*
 * Subscribes to group-name-change events on the bus and hands each one to a handler built for this
 * view model.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TuiGroupChatViewModel.observeModifyGroupNameSuccess() {
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupNameSuccess").collectLatest(
        modifyGroupNameSuccessHandler(this)
    )
}
