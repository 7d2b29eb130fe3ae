/*
 * Wraps a ConversationListViewModel as a callback that passes each given ConversationInfo to
 * setDoNotDisturb.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class SetDoNotDisturbAction(
    private val viewModel: ConversationListViewModel
) : (ConversationInfo) -> Unit {
    override fun invoke(it: ConversationInfo) {
        viewModel.setDoNotDisturb(it)
    }
}
