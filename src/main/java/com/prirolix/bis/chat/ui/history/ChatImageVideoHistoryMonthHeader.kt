/*
 * Month header cell for the grid, drawn by the activity's HeaderItem with the given month label.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyGridItemScope.ChatImageVideoHistoryMonthHeader(
    activity: ChatHistoryCategoryActivity,
    month: String,
) {
    with(activity) { HeaderItem(month) }
}
