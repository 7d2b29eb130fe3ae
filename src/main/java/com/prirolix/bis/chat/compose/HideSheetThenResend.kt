/*
 * Calls onClickResend only after hide() returns, so the resend starts with the sheet already off
 * screen.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/** 先收起 sheet 再触发重发，与 [hideSheetThenDismiss] 一致 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetThenResend(
    sheetState: SheetState,
    onClickResend: () -> Unit,
) {
    sheetState.hide()
    onClickResend()
}
