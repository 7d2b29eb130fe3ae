/*
 * Suspends until the sheet has finished hiding, then tells the caller. It must run inside a
 * coroutine.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.compose.material3.SheetState

// DynamicGroupRelateDialog 的 hide 闭包提取（scope.launch 内：sheetState.hide() → onDismiss）
internal suspend fun DynamicGroupRelateDialogHide(
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    sheetState.hide()
    // This only runs after hide returns, so cancelling hide skips onDismiss.
    onDismiss()
}
