/*
 * Binds one fixed ConversationInfo to a no-argument callback that passes it to
 * viewModel.toChatPage on every invocation.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class ToChatPageOfItemAction(
    private val viewModel: ConversationListViewModel,
    private val item: ConversationInfo
) : () -> Unit {
    override fun invoke() {
        viewModel.toChatPage(item)
    }
}
