/*
 * Builds the send payload at click time. It copies forwardDialogInfo with leaveMessage set to the
 * state's current value and hands the copy to onSend, leaving the held info as it was.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.runtime.MutableState

import com.prirolix.bis.message.repo.model.ForwardDialogInfo

internal class ForwardDialogSend(
    private val onSend: Function1<ForwardDialogInfo, Unit>,
    private val forwardDialogInfo: ForwardDialogInfo,
    private val leaveMessageContent: MutableState<String>,
) : Function0<Unit> {
    /**
     * Because the state is read here and not at construction, text typed after this object was
     * made is still sent.
     */
    override fun invoke() {
        onSend.invoke(forwardDialogInfo.copy(leaveMessage = leaveMessageContent.value))
    }
}
