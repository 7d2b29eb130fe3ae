package com.prirolix.bis.message.ui.group.modify

import com.prirolix.bis.message.ui.group.add.UIConversationData

/**
 * Prefix match is case-sensitive; an id without "group_" is never a group.
 */
class ConversationIsGroupCheck(
    private val item: UIConversationData
):Function0<Boolean> {
    // Group conversations are recognised by their id prefix.
    override fun invoke(): Boolean = item.conversationId.startsWith("group_")
}
