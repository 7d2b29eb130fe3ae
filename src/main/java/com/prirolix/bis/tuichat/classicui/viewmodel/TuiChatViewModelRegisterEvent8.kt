/*
 * Forwards single-chat top-message flags from the event bus to the current chat view, and only the
 * latest flag is handled.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

suspend fun TuiChatViewModel.collectSingleChatTopMessageChanged() {
    FlowBus.autoRemoveCollect<Boolean>("Chat-singleChatTopMessageChanged")
        .collectLatest(singleChatTopMessageChangedHandler)
}

/**
 * A null flag counts as false; nothing happens while no chat view is set.
 */
private val TuiChatViewModel.singleChatTopMessageChangedHandler: suspend (Boolean?) -> Unit
    get() = { state -> chatView.value?.updateConversationTopMessage(state ?: false) }
