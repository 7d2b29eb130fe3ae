/*
 * Wraps a dismiss callback as a Function0, and each invoke passes straight through to it.
 */
package com.prirolix.bis.message.ui.forwardchat

internal class ForwardDialogDismiss(
    private val onDismiss: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() = onDismiss.invoke()
}
