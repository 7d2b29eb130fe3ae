/*
 * Renders an empty-state grid item through the activity's EmpView, passing a fixed drawable, a
 * 160.dp size and a fixed tip text.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R

@Composable
internal fun LazyGridItemScope.ChatImageVideoHistoryEmpty(activity: ChatHistoryCategoryActivity) {
    with(activity) {
        EmpView(R.drawable.common_empty_collcation, 160.dp, "暂无图片/视频")
    }
}
