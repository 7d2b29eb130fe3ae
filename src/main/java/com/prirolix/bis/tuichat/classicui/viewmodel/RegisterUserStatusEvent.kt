/*
 * On each user-status bus event, re-reads the peer's online flag from FriendUserRepo.onLineMap and
 * applies it through setUserOnlineState.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.common.repo.FriendUserRepo
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.flow.collectLatest

suspend fun TuiChatViewModel.registerUserStatusEvent() {
    FlowBus.autoRemoveCollect("Conversation-onUserStatusChanged").collectLatest {
        // 仅单聊会话（type == 1）同步对方在线状态
        if (_chatInfo.value?.type == 1) {
            // A missing map entry counts as offline.
            val isOnLine = FriendUserRepo.onLineMap.get(chatInfo.value?.id) ?: false
            setUserOnlineState(isOnLine, chatInfo.value?.id ?: "")
        }
    }
}
