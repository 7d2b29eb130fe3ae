/*
 * Binds a conversation to the chat-opening callback; group rows use it as their tap handler.
 */
package com.prirolix.bis.message.compose

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class ConversationGroupToChatPage(
  private val toChatPage: (ConversationInfo) -> Unit,
  private val item: ConversationInfo
) : () -> Unit {
  override fun invoke() {
      toChatPage(item)
  }
}
