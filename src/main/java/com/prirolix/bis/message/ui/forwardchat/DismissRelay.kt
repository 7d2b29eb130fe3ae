/*
 * Wraps a dismiss callback as a no-argument function forwarding calls.
 */
package com.prirolix.bis.message.ui.forwardchat

internal class DismissRelay(private val onDismiss: () -> Unit) : Function0<Unit> {
  public override fun invoke() {
    onDismiss()
  }
}
