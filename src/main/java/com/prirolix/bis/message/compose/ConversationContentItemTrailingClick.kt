/*
 * Forwards each trailing click straight to the wrapped no-argument callback.
 */
package com.prirolix.bis.message.compose

internal class ConversationContentItemTrailingClick(private val onclick: () -> Unit) : () -> Unit {
  override fun invoke() {
    onclick()
  }
}
