/*
 * Disposable-effect body that does nothing on entry and calls the view model's reset when the
 * effect leaves composition or its keys change.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class ChatImageVideoHistoryEffect(private val viewModel: ChatImageVideoHistoryViewModel) :
    Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        return it.onDispose { viewModel.reset() }
    }
}
