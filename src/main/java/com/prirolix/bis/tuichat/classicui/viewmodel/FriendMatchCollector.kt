/*
 * For each friend list received from upstream, looks up the entry whose id equals the current
 * chat's id, then emits a single Unit downstream.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.common.datamodel.FriendUserInfo

import kotlinx.coroutines.flow.FlowCollector

class FriendMatchCollector(
    private val collector: FlowCollector<Unit>,
    private val model: TuiChatViewModel
) : FlowCollector<List<FriendUserInfo>> {

    override suspend fun emit(value: List<FriendUserInfo>) {
        // firstOrNull yields null when the list is empty or no id matches.
        val info = value.firstOrNull { it.id == model.chatInfo.value?.id }
        collector.emit(Unit)
    }
}
