/*
 * Points the view model at one category and at the activity's chat info, then refreshes history;
 * this runs again on every read of load.
 */
package com.prirolix.bis.chat.ui.history

internal class ChatHistoryColumnLoad(
    private val viewModel: ChatHistoryCategoryViewModel,
    private val category: ChatHistoryCategory,
    private val activity: ChatHistoryCategoryActivity
) {
    val load: Unit
        get() {
            viewModel.categoryInfo = category
            val chatInfo = activity.chatInfo
            if (null != chatInfo) {
                viewModel.chatInfo = chatInfo
            }
            viewModel.refreshHistory()
        }
}
