/*
 * Adapts the suspending hide-then-dismiss step into a plain () -> Unit callback, so it can serve
 * as a non-suspending click handler.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class DismissSheetLauncher(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each call starts a new coroutine in scope, and onDismiss runs only after hide() returns.
        scope.launch { hideSheetThenDismiss(sheetState, onDismiss) }
    }
}
