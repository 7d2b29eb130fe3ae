/*
 * Marks the selected conversations as read and leaves selection mode only when
 * setSelectConversationRead returns true. It suspends, so it must be called from a coroutine.
 */
package com.prirolix.bis.message.ui.list2

private class ConversationSelectReadAction(
    private val viewModel: ConversationListViewModel,
    private val groupViewModel: ConversationListGroupViewModel
) {
    suspend operator fun invoke() {
        if (viewModel.setSelectConversationRead()){
            groupViewModel.exitSelectModel()
        }
    }
}
