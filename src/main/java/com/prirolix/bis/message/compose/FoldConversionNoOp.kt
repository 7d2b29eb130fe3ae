/*
 * Shared handler that takes a conversation and does nothing with it.
 */
package com.prirolix.bis.message.compose

import com.prirolix.bis.message.repo.model.ConversationInfo

internal object FoldConversionNoOp : (ConversationInfo) -> Unit{
  override fun invoke(p1: ConversationInfo) {
  }
}
