/*
 * Opens the bottom conversation manager dialog only when an event's group id equals the view
 * model's current group id.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationGroupBean

class GroupManagerShowCollector(private val viewModel: ConversationListViewModel) {

    suspend fun invoke(it: ConversationGroupBean?) {
        // Null events are ignored.
        if (it == null) return
        val gId = it.id
        val cId = viewModel.conversationGroup?.id ?: ""
        // A mismatch leaves the dialog flag unchanged.
        if (gId == cId) {
            viewModel._showBottomConversationManagerDialog.value = true
        }
    }

}
