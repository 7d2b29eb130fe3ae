/*
 * Waits delayMs, sends a read report for the chat, then records the report time and lets the view
 * model report again.
 */
package com.prirolix.bis.chat.ui

import kotlinx.coroutines.delay

private suspend fun delayAndReadReport(
    delayMs: Long,
    viewModel: ChatViewModel,
    id: String,
    isGroupChat: Boolean
) {
    // A delayMs of zero or less returns at once.
    delay(timeMillis = delayMs)
    viewModel.readReport(
        userId = id,
        isGroup = isGroupChat
    )
    viewModel.lastReadReportTime = System.currentTimeMillis()
    viewModel.canReadReport = true
}
