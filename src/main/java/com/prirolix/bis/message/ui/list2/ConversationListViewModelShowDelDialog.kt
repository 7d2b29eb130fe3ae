/*
 * Unchecks the item, selects it through onSelectConversation, then sets the flag that shows the
 * delete-conversation dialog.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo

internal fun ConversationListViewModel.doShowDelDialog(item: ConversationInfo) {
    item.isCheck.value = false
    onSelectConversation(item)
    _showDelConversationDialog.value = true
}
