/*
 * Refreshes the title bar subtitle on each member-count change event; collectLatest drops an
 * unfinished refresh for the newest event.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal class MemberCountCollector(
    private val model: TuiChatViewModel
) {

    suspend operator fun invoke() {
        FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-MEMBER_COUNT_CHANGE")
            .collectLatest {
                model.setTitleBarSubTile()
            }
    }
}
