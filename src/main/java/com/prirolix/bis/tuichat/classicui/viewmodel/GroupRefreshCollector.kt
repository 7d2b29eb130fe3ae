/*
 * Refreshes the title bar subtitle whenever a group-info refresh event arrives; collectLatest
 * cancels an unfinished refresh when a newer event comes.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal class GroupRefreshCollector(
    private val model: TuiChatViewModel
) {

    suspend operator fun invoke() {
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-refreshGroupInfo")
            .collectLatest {
                model.setTitleBarSubTile()
            }
    }
}
