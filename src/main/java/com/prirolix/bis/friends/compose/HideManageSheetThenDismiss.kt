/*
 * Suspends until the sheet's hide() returns, and only then calls onDismiss, so dismissal follows
 * closing.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.compose.material3.SheetState

internal suspend fun hideManageSheetThenDismiss(
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    sheetState.hide()
    onDismiss()
}
