/*
 * Binds one conversation to a long-press callback, exposing it as a no-argument function.
 */
package com.prirolix.bis.message.compose

import com.prirolix.bis.message.repo.model.ConversationInfo

internal class ConversationContentItemLongClick(
  private val onLongCallback: (ConversationInfo) -> Unit,
  private val item: ConversationInfo
) : () -> Unit {
  override fun invoke() {
    onLongCallback(item)
  }
}
