/*
 * Signals a new message or typing state for one conversation, with optional notification text.
 */
package com.prirolix.api.event.model

data class ReceiveNewMessage(val conversationId: String, val isTyping: Boolean = false,val notification:String?)
