/*
 * Stores each edited leave-message text into the given MutableState, so anything reading that
 * state sees the latest input.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.runtime.MutableState

internal class ForwardDialogLeaveMessageChange(
    private val leaveMessageContent: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(content: String) {
        leaveMessageContent.value = content
    }
}
