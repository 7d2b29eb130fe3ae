/*
 * Suspending form of the group-tab click. It switches the view model's group, then scrolls the
 * pager to the group's position in the list, and the caller supplies the coroutine.
 */
package com.prirolix.bis.message.ui.list2

import androidx.compose.foundation.pager.PagerState
import com.prirolix.bis.message.repo.model.ConversationGroupBean

private class SwitchGroupAndScrollAction(
    private val viewmodel: ConversationListGroupViewModel,
    private val bean: ConversationGroupBean,
    private val pagerState: PagerState,
    private val conversationGroupList: List<ConversationGroupBean>
) {
    suspend operator fun invoke() {
        viewmodel.switchConversationGroup(bean)
        // The scroll starts only after switchConversationGroup has returned.
        pagerState.scrollToPage(conversationGroupList.indexOf(bean))
    }
}
