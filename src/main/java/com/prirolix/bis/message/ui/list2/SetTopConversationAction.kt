/*
 * Wraps a ConversationListViewModel as a callback that passes each given ConversationInfo to
 * setTopConversation.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class SetTopConversationAction(
    private val viewModel: ConversationListViewModel
) : (ConversationInfo) -> Unit {
    override fun invoke(it: ConversationInfo) {
        viewModel.setTopConversation(it)
    }
}
