/*
 * Turns a plain click into a coroutine in the given scope that hides the sheet and then dismisses
 * it.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ManageSheetDismissLauncher(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // launch lets a caller that cannot suspend start the suspending hide.
        scope.launch {
            hideManageSheetThenDismiss(sheetState, onDismiss)
        }
    }
}
