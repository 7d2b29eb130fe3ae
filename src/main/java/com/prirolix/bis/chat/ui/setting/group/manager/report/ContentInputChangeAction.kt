/*
 * Callable that writes each edited text into the shared content state, replacing whatever value it
 * held before.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.runtime.MutableState

internal class ContentInputChangeAction(
    private val contentInput: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        contentInput.value = input
    }
}
