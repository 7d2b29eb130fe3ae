package com.prirolix.bis.chat.ui.history

internal fun ChatImageVideoHistoryViewModel.loadChatImageVideoHistory(
    category: ChatHistoryCategory,
    activity: ChatHistoryCategoryActivity,
) {
    // Category and chat info are set before refreshHistory so the refresh uses them.
    setCategoryInfo(category)
    // A null chatInfo leaves the chat info set earlier unchanged.
    activity.chatInfo?.also { setChatInfo(it) }
    refreshHistory()
}
