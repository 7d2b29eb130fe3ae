/*
 * Registers a disposable-effect body whose dispose callback calls reset on
 * ChatHistoryCategoryViewModel when the effect leaves the composition.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class ChatHistoryColumnDispose(private val viewModel: ChatHistoryCategoryViewModel) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        return disposableEffectScope.onDispose { viewModel.reset() }
    }
}
