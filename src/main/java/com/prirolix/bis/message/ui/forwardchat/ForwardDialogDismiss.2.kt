package com.prirolix.bis.message.ui.forwardchat

/**
 * Calls onDismiss on every invoke and keeps no state.
 */
internal class ForwardDialogDismiss(private val onDismiss: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
    }
}
