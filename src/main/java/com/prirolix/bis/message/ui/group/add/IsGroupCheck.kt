/*
 * Treats a conversation as a group when its ID has the case-sensitive "group_" prefix.
 */
package com.prirolix.bis.message.ui.group.add

internal class IsGroupCheck(private val item: UIConversationData) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.conversationId.startsWith("group_")
    }
}
