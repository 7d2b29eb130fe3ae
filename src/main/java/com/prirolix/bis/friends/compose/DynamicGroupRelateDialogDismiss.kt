/*
 * This is a dismiss action that can be called like a function. Each call starts a coroutine that
 * first hides the sheet and then runs onDismiss.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// DynamicGroupRelateDialog 的 dismiss 闭包提取（scope.launch { hide then onDismiss }）
internal class DynamicGroupRelateDialogDismiss(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A coroutine is needed because SheetState.hide suspends, so invoke returns right away.
        scope.launch {
            DynamicGroupRelateDialogHide(sheetState, onDismiss)
        }
    }
}
