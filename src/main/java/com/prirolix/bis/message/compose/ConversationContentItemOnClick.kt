/*
 * Wraps a click callback in a function object that forwards calls.
 */
package com.prirolix.bis.message.compose

internal class ConversationContentItemOnClick(private val onclick: () -> Unit) : () -> Unit {
  override fun invoke() {
    onclick()
  }
}
