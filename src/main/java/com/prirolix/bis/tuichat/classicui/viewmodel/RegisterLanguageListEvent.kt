/*
 * Collects the language-list bus event until cancelled, calling languageList for each one.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.flow.collectLatest

suspend fun TuiChatViewModel.registerLanguageListEvent() {
    FlowBus.autoRemoveCollect("Chat-languageList").collectLatest {
        languageList()
    }
}
