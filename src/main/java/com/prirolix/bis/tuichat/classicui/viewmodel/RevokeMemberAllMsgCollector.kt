/*
 * Forwards group admin revoke-all-member-messages events from the bus to the view model's handler.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupRevokeMessageInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

/**
 * 撤回成员全部消息通知处理器（管理员撤回群成员全部消息）
 */
class RevokeMemberAllMsgCollector(private val viewModel: TuiGroupChatViewModel) {
    suspend fun collect() {
        // collectLatest cancels a still-running handler call when the next event arrives.
        FlowBus.autoRemoveCollect<GroupRevokeMessageInfo>("Group-GroupAdminRevokeMemberAllMsg")
            .collectLatest(viewModel.revokeMemberAllMsgHandler())
    }
}
