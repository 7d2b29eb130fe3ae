/*
 * Stores the category, takes the activity's chatInfo only when it is non-null (otherwise the
 * current one is kept), then calls refreshHistory.
 */
package com.prirolix.bis.chat.ui.history

internal fun ChatImageVideoHistoryViewModel.loadChatImageVideoHistory(
    category: ChatHistoryCategory,
    activity: ChatHistoryCategoryActivity,
) {
    categoryInfo = category
    activity.chatInfo?.also { chatInfo = it }
    refreshHistory()
}
