/*
 * Uses each selected entry's id as its lazy list key.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.prirolix.bis.common.ui.contacts.model.SelectData

internal object SelectedConversationKeySelector : Function1<SelectData, Any> {
    override fun invoke(it: SelectData) = it.id
}
