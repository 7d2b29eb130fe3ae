/*
 * Suspending version of the same hide-then-dismiss order, for callers already inside a coroutine.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.compose.material3.SheetState

/**
 * 先隐藏底部弹窗，再回调 onDismiss。
 */
suspend fun hideSheetThenDismiss(sheetState: SheetState, onDismiss: () -> Unit) {
    sheetState.hide()
    onDismiss()
}
