/*
 * Stores each edited leave-message string into the shared state that SendForwardAction later
 * reads.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.runtime.MutableState

internal class LeaveMessageSetter(private val leaveMessageContent: MutableState<String>) : Function1<String, Unit> {
  public override fun invoke(it: String) {
    leaveMessageContent.value = it
  }
}
