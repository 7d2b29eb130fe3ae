/*
 * Stores each string it receives into the shared Compose state, replacing its previous value.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.runtime.MutableState

internal class ForwardDialogLeaveMessageChanged(private val leaveMessageContent: MutableState<String>) : ((String) -> Unit) {
    override fun invoke(it: String) {
        leaveMessageContent.value = it
    }
}
