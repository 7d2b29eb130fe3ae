/*
 * Acts as a Compose DisposableEffect body that does nothing on entry and registers only a cleanup
 * step.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class ChatHistoryColumnDisposeEffect(
    private val viewModel: ChatTextHistoryViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult =
        object : DisposableEffectResult {
            // Runs when the effect leaves composition or its keys change, clearing the view model
            // through reset().
            override fun dispose() {
                viewModel.reset()
            }
        }
}
