/*
 * Suspend action that scrolls the list to the letter group at the given index, delegating to
 * scrollToTagList.
 */
package com.prirolix.bis.common.search

import androidx.compose.foundation.lazy.LazyListState

import com.prirolix.api.contacts.IndexListBean

/** 滚动到指定字母分组 */
private class ScrollToTagAction(
    private val index: Int,
    private val items: List<IndexListBean>,
    private val listState: LazyListState
) : suspend () -> Unit {
    override suspend fun invoke() {
        scrollToTagList(index, items, listState)
    }
}
