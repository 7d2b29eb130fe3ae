/*
 * Wraps a ConversationListViewModel as a callback that passes each given ConversationInfo to
 * enableSelectModel.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class EnableSelectModelAction(
    private val viewModel: ConversationListViewModel
) : (ConversationInfo) -> Unit {
    override fun invoke(it: ConversationInfo) {
        viewModel.enableSelectModel(it)
    }
}
