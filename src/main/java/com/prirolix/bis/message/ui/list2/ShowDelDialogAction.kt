/*
 * Wraps a ConversationListViewModel as a callback passing each given ConversationInfo to
 * showDelDialog.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class ShowDelDialogAction(
    private val viewModel: ConversationListViewModel
) : (ConversationInfo) -> Unit {
    override fun invoke(it: ConversationInfo) {
        viewModel.showDelDialog(it)
    }
}
