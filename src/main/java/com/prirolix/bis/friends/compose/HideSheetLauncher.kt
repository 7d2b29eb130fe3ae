/*
 * Wraps hiding the bottom sheet as a no-argument callback that launches a coroutine, so callers
 * that cannot suspend can hide the sheet and then dismiss.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 在 scope 中隐藏底部弹窗，完成后回调 onDismiss。
 */
class HideSheetLauncher(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
            // This runs only after hide() returns, and it is skipped if hide is cancelled.
            onDismiss()
        }
    }
}
