/*
 * Keeps a paged, Compose-observable list of one conversation's messages, filtered by a history
 * category, and loads more pages as the user scrolls down. The caller sets chatInfo, which derives
 * the conversation id, and categoryInfo, then calls refreshHistory. getHistory queries ChatRepo
 * for the current page, and getHistorySuccess appends the results, advances page and updates
 * hasMore. A snapshotFlow over listState calls loadHistory when a downward scroll reaches the last
 * loaded page, and isLoading keeps at most one request running.
 */
package com.prirolix.bis.chat.ui.history

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.utils.ChatUtils
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.ChatInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChatHistoryCategoryViewModel constructor(val app: Application) : BaseBisViewModel(app) {
    companion object {
        private const val TAG = "ChatHistoryCategoryVm"
        private const val PAGE_COUNT = 30
    }

    var categoryInfo: ChatHistoryCategory? = null

    var chatInfo: ChatInfo? = null
        set(value) {
            field = value
            // A null chatInfo gives an id built from an empty chat id; a type of 2 is passed as
            // the flag to ChatUtils.
            conversationId = ChatUtils.getConversationIdByChatId(value?.id ?: "", value?.type == 2)
        }

    private var isLoading: Boolean = false
    private var page: Int = 0
    private var previousIndex = 0
    private var previousOffset = 0
    private var conversationId: String = ""
    /**
     * This view model owns the list state and hands it to the page through getListState, so the
     * scroll listener and reset act on the list the user scrolls.
     */
    private val listState = LazyListState()
    private var hasMore: Boolean = true

    private val _chatHistoryList = mutableStateListOf<TUIMessageBean>()
    val chatHistoryList: SnapshotStateList<TUIMessageBean> = _chatHistoryList

    fun getListState() = listState

    init {
        addScrollListener()
        // categoryInfo is still null here, so this call returns at getHistory's guard; a first
        // load needs categoryInfo set and refreshHistory called again.
        refreshHistory()
    }

    fun reset() {
        // This work runs in a coroutine because scrollToItem suspends; paging and the scroll
        // markers return to their starting values.
        getVMScope().launch {
            page = 0
            _chatHistoryList.clear()
            _statePage.value = UIState.Loading()
            listState.scrollToItem(0, 0)
            previousIndex = 0
            previousOffset = 0
            isLoading = false
            hasMore = true
        }
    }

    fun refreshHistory() {
        page = 0
        getHistory()
    }

    private fun loadHistory() {
        if (hasMore) {
            getHistory()
        }
    }

    private fun getHistory() {
        val categoryInfo = this.categoryInfo ?: return
        if (isLoading) {
            return
        }
        isLoading = true
        // The category id picks an optional keyword filter and the message types to search; ids
        // outside 1 to 5 fall back to type 1 with no keywords.
        val keywordList: List<String>? = when (categoryInfo.id) {
            2 -> listOf("http")
            5 -> listOf("[笔记]")
            else -> null
        }
        val typeList: List<Int> = when (categoryInfo.id) {
            1 -> listOf(3, 5)
            2 -> listOf(1)
            3 -> listOf(6)
            4 -> listOf(7)
            5 -> listOf(2)
            else -> listOf(1)
        }
        // The list is Compose state read by the page while it measures: fill it on the main thread.
        val requestPage = page
        getVMScope().launch {
            val result = ChatRepo.searchMessageListByKeywordList(
                conversationId,
                keywordList,
                typeList,
                false,
                requestPage,
                PAGE_COUNT // 每次搜索的数量
            )
            if (page != requestPage) {
                // The page was reset while this request ran, so the current page is requested instead.
                isLoading = false
                getHistory()
            } else {
                getHistorySuccess(result)
            }
        }
    }

    private fun getHistorySuccess(result: Pair<Int, List<TUIMessageBean>>) {
        val (totalCount, messageList) = result
        if (page == 0) {
            _chatHistoryList.clear()
        }
        _chatHistoryList.addAll(messageList)
        // For example, a total of 75 gives sizes 30, 60 and then 75, and hasMore turns false after
        // the third page.
        hasMore = _chatHistoryList.size < totalCount
        page++
        isLoading = false
        _statePage.value = UIState.Success()
    }

    fun addScrollListener() {
        getVMScope().launch {
            snapshotFlow { listState.isScrollInProgress to (listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset) }
                .collectLatest { (isScrolling, visibleItem) ->
                    val (firstVisibleItemIndex, firstVisibleItemScrollOffset) = visibleItem
                    // For example, index 45 gives page 2, and 60 items give (60 + 29) / 30 = 2
                    // pages, so a downward scroll loads more; with 61 items there are 3 pages and
                    // nothing loads.
                    val currentPageByItemIndex = (firstVisibleItemIndex / PAGE_COUNT) + 1
                    val totalPage = (_chatHistoryList.size + (PAGE_COUNT - 1)) / PAGE_COUNT
                    if (firstVisibleItemIndex > previousIndex || (firstVisibleItemIndex == previousIndex && firstVisibleItemScrollOffset > previousOffset)) {
                        // 向下滚动
                        if (_chatHistoryList.isNotEmpty() && currentPageByItemIndex >= totalPage) {
                            loadHistory()
                        }
                    } else if (firstVisibleItemIndex < previousIndex ||
                        (firstVisibleItemIndex == previousIndex && firstVisibleItemScrollOffset < previousOffset)
                    ) {
                        // 向上滚动
                    }

                    previousIndex = firstVisibleItemIndex
                    previousOffset = firstVisibleItemScrollOffset
                }
        }
    }
}
