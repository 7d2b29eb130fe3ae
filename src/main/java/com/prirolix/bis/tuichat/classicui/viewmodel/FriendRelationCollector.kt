/*
 * Only for chats whose type is 1, listens for friend-info-changed bus events; any other type, or
 * no chat info, returns at once.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.common.datamodel.FriendUserInfo
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.flow.collect

internal class FriendRelationCollector(
    private val model: TuiChatViewModel
) {

    suspend operator fun invoke() {
        val value = model._chatInfo.value
        if (value?.type == 1) {
            // The argument-less collect suspends until the bus flow ends or the calling coroutine
            // is cancelled.
            FriendMatchFlow(
                FlowBus.autoRemoveCollect<List<FriendUserInfo>>("FriendRelationShip-FriendInfoChanged"),
                model
            ).collect()
        }
    }
}
