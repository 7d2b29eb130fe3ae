/*
 * Turns a select-mode callback into a one-argument function bound to one conversation.
 */
package com.prirolix.bis.message.compose

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class ConversationGroupEnableSelectModel(
  private val enableSelectModel: (ConversationInfo) -> Unit,
  private val item: ConversationInfo
) : (ConversationInfo) -> Unit {
  override fun invoke(it: ConversationInfo) {
      // Passes the bound item and ignores the argument.
      enableSelectModel(item)
  }
}
