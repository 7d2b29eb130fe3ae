/*
 * Click handler that asks the fold view model to open the chat for its bound conversation.
 */
package com.prirolix.bis.message.compose

import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.ui.group.fold.ConversationFoldViewModel

internal class FoldConversionToChatPage(
  private val viewModel: ConversationFoldViewModel,
  private val item: ConversationInfo
) : () -> Unit {
  override fun invoke() {
      viewModel.toChatPage(item)
  }
}
