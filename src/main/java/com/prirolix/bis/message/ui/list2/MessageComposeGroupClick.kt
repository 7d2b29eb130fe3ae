/*
 * Click handler for a group tab. In a new coroutine on the given scope, it first switches the view
 * model's current group and then scrolls the pager to that group's page.
 */
package com.prirolix.bis.message.ui.list2

import androidx.compose.foundation.pager.PagerState
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class MessageComposeGroupClick(
    private val scope: CoroutineScope,
    private val viewmodel: ConversationListGroupViewModel,
    private val pagerState: PagerState,
    private val conversationGroupList: List<ConversationGroupBean>
) :
    (ConversationGroupBean) -> Unit {
    override fun invoke(bean: ConversationGroupBean) {
        scope.launch {
            viewmodel.switchConversationGroup(bean)
            // The page index is the group's position in conversationGroupList, so the pager's
            // pages must follow the same order as that list.
            pagerState.scrollToPage(conversationGroupList.indexOf(bean))
        }
    }
}
