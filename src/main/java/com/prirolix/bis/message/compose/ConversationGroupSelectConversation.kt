/*
 * Binds a conversation to a selection callback, so a no-argument click reports that conversation.
 */
package com.prirolix.bis.message.compose

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class ConversationGroupSelectConversation(
  private val onSelectConversation: (ConversationInfo) -> Unit,
  private val item: ConversationInfo
) : () -> Unit {
  override fun invoke() {
      onSelectConversation(item)
  }
}
