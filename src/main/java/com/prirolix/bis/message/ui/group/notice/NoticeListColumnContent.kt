/*
 * Renders one page of group notices as a full-size LazyColumn with one row per GroupNoticeResp,
 * each drawn through activity.NoticeGroupItem. pageList builds a NoticeListColumnContent and calls
 * invoke during its own composition, so the column becomes part of the caller's UI. Every row
 * reads isSelectedModel.value, so a change to that State recomposes the rows in the new mode.
 */
package com.prirolix.bis.message.ui.group.notice

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.prirolix.bis.message.repo.model.GroupNoticeResp

private class NoticeListColumnContent(
    private val list: List<GroupNoticeResp>,
    private val viewModel: NoticeViewModel,
    private val activity: GroupNoticeListActivity,
    private val isSelectedModel: State<Boolean>,
) {
    @Composable
    fun invoke() {
        // Rows are identified only by position in list, so scroll and row state stay with an
        // index, not with a notice, when the list changes.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // No item keys; every item gets the default (null) content type.
            items(list.size, null, ItemsContentTypeFunction({ null }, list)) { item ->
                val resp = list[item]
                // The six callback objects are created again on each recomposition of a row, and
                // each is built from viewModel alone.
                activity.NoticeGroupItem(resp, isSelectedModel.value, PageContentOnApply(viewModel), PageContentOnIgnore(viewModel), PageContentEnableSelectModel(viewModel), PageContentToCardPage(viewModel), PageContentToUserPage(viewModel), PageContentOnSelect(viewModel))
            }
        }
    }
}

/**
 * 一页的通知列表
 */
@Composable
internal fun pageList(
    list: List<GroupNoticeResp>,
    viewModel: NoticeViewModel,
    activity: GroupNoticeListActivity,
    isSelectedModel: State<Boolean>,
) {
    NoticeListColumnContent(list, viewModel, activity, isSelectedModel).invoke()
}
