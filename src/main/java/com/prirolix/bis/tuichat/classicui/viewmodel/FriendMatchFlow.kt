/*
 * Adapts a flow of friend lists into a flow of Unit signals; each collect subscribes to upstream
 * anew through FriendMatchCollector.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.common.datamodel.FriendUserInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FriendMatchFlow(
    private val upstream: Flow<List<FriendUserInfo>>,
    private val model: TuiChatViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(FriendMatchCollector(collector, model))
    }
}
