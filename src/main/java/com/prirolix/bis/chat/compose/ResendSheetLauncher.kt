/*
 * Adapts the suspending hide-then-resend step into a plain () -> Unit callback, the same way the
 * dismiss launcher does.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class ResendSheetLauncher(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onClickResend: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each call launches a separate coroutine, so repeated taps can each trigger a resend once
        // the sheet has hidden.
        scope.launch { hideSheetThenResend(sheetState, onClickResend) }
    }
}
