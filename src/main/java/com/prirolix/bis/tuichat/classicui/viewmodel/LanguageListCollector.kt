/*
 * Reloads the language list on each "Chat-languageList" event, ignoring the Boolean payload; a
 * newer event cancels a load still running.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

internal class LanguageListCollector(
    private val model: TuiChatViewModel
) {

    suspend operator fun invoke() {
        FlowBus.autoRemoveCollect<Boolean>("Chat-languageList")
            .collectLatest {
                model.languageList()
            }
    }
}
