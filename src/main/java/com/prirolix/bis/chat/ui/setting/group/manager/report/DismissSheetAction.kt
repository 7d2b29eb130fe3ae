/*
 * Dismiss handler that animates the bottom sheet closed inside the given coroutine scope, and only
 * then runs the caller's dismiss callback.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class DismissSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
            // This runs only after the suspending hide() returns; if the scope is cancelled during
            // the animation, the callback is skipped.
            onDismiss()
        }
    }
}
