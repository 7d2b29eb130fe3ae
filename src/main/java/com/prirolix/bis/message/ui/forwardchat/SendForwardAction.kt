/*
 * Sends the forward info with the leave-message text that LeaveMessageSetter stored.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.runtime.MutableState
import com.prirolix.bis.message.repo.model.ForwardDialogInfo

internal class SendForwardAction(
  private val onSend: (ForwardDialogInfo) -> Unit,
  private val forwardDialogInfo: ForwardDialogInfo,
  private val leaveMessageContent: MutableState<String>
) : Function0<Unit> {
  public override fun invoke() {
    // The state is read per call, so the latest typed text is sent.
    onSend(forwardDialogInfo.copy(leaveMessage = leaveMessageContent.value))
  }
}
