/*
 * Orders the close sequence so the sheet finishes animating out before the dismissal callback
 * runs.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/** 先收起 sheet 再通知关闭 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetThenDismiss(
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    // If this is cancelled, hide() throws, so onDismiss is skipped.
    sheetState.hide()
    onDismiss()
}
