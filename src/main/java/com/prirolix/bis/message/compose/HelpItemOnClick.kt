/*
 * Wraps a help-row click callback and forwards each invocation unchanged.
 */
package com.prirolix.bis.message.compose

internal class HelpItemOnClick(
  private val onclick: () -> Unit
):() -> Unit{
  override fun invoke() {
      onclick()
  }
}
