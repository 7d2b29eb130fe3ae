package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.runtime.MutableState
import com.prirolix.bis.message.repo.model.ForwardDialogInfo

internal class ForwardDialogSend(private val onSend: (ForwardDialogInfo) -> Unit, private val forwardDialogInfo: ForwardDialogInfo, private val leaveMessageContent: MutableState<String>) : Function0<Unit> {
    override fun invoke() {
        // The text is read at click time, and a copy is sent, so forwardDialogInfo stays
        // unchanged.
        onSend(forwardDialogInfo.copy(leaveMessage = leaveMessageContent.value))
    }
}
