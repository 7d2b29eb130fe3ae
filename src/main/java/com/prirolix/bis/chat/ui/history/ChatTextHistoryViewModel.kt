/*
 * Keeps a paged, keyword-filtered list of one conversation's messages and loads more pages as the
 * user scrolls down. Search text goes from onSearchKeyChanged into a shared flow, which
 * refreshHistory debounces, filters for blank text and turns into a first-page request. The scroll
 * listener calls loadHistory to fetch later pages. Both paths share page, isLoading and hasMore,
 * and getHistorySuccess applies every result, clearing the list first when page is 0.
 */
package com.prirolix.bis.chat.ui.history

import android.app.Application

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow

import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.utils.ChatUtils
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.ChatInfo

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class ChatTextHistoryViewModel(val app: Application) : BaseBisViewModel(app) {
    private var page: Int = 0
    private var previousIndex: Int = 0
    private var previousOffset: Int = 0
    /**
     * Has no replay or buffer, so a value emitted while nothing collects is dropped.
     */
    private val _searchQuery = MutableSharedFlow<String>()
    val searchQuery: SharedFlow<String> = _searchQuery
    private var isLoading = false // 防止重複加載
    private var loadJob: Job? = null
    private var keyword: String = ""
    private var conversationId = ""
    /**
     * A null chatInfo yields an empty id treated as a non-group chat; every search uses the
     * resulting conversationId.
     */
    var chatInfo: ChatInfo? = null
        set(value) {
            field = value
            // type 2 為群聊
            conversationId = ChatUtils.getConversationIdByChatId(
                value?.id ?: "", (value?.type == 2)
            )
        }


    var defaultSearchKey :String?=null
    // 消息类型
    var messageTypeList:List<Int>?=null

    // 滾動狀態
    val listState = LazyListState()
    private var hasMore = true // 是否还有更多数据


    // 搜索数据
    private val _chatHistoryList = mutableStateListOf<TUIMessageBean>()
    val chatHistoryList = _chatHistoryList

    init {
        addScrollListener()
        refreshHistory()
    }

    /**
     * The empty emit is dropped by the blank filter in refreshHistory, so reset clears the list
     * and shows Loading without sending a request.
     */
    fun reset() {
        getVMScope().launch {
            page = 0
            _chatHistoryList.clear()
            _statePage.value = UIState.Loading()
            listState.scrollToItem(0)
            previousOffset = 0
            previousIndex = 0
            isLoading = false
            hasMore = true
            keyword = ""
            _searchQuery.emit("")
        }

    }

    fun onSearchKeyChanged(search: String) {
        getVMScope().launch {
            keyword = search
            _searchQuery.emit(search)
        }
    }


    private fun refreshHistory() {
        getVMScope().launch {
            searchQuery.debounce(1000) // 等待1000ms後才執行
                .filter { it.isNotBlank() } // 過濾掉空字符串
                .flatMapLatest { query ->
                    flow {
                        // Resetting to 0 makes getHistorySuccess clear the old results before
                        // adding this first page. A next page still loading for the old keyword is
                        // cancelled first.
                        loadJob?.cancel()
                        page = 0
                        isLoading = true
                        // keyword is assigned before the query is emitted, so it holds the latest
                        // search text.
                        // 請求數據
                        val result = searchPage()
                        emit(result) // 發射結果
                    }.catch { e ->
                        isLoading = false
                        // On failure that query's flow ends without emitting, so the current list
                        // stays and the page leaves the loading state.
                        _statePage.value = UIState.Success()
                    }
                }
                .collect { result ->
                    listState.scrollToItem(0)
                    // page was set to 0 before the request, so this call replaces the list instead
                    // of appending to it.
                    getHistorySuccess(result)
                    _statePage.value = UIState.Success()
                }
        }
    }

    /**
     * 加載历史记录
     */
    private fun loadHistory() {
        // These guards keep scroll events from starting a second request while one is running or
        // after the last page.
        if (!hasMore) return
        if (isLoading) return
        isLoading = true
        // The job is kept so that a new search can cancel a page still loading for the old
        // keyword.
        loadJob = getVMScope().launch {
            getHistorySuccess(searchPage())
        }
    }

    /**
     * The current page for defaultSearchKey plus keyword, all matched; every page uses this query.
     */
    private suspend fun searchPage() = ChatRepo.searchMessageListByKeywordList(
        conversationId, listOfNotNull(defaultSearchKey, keyword), messageTypeList, false, page, PAGE_COUNT
    )

    private fun getHistorySuccess(result: Pair<Int, List<TUIMessageBean>>) {
        // total 总条数
        val (total, chatList) = result
        if (page == 0) {
            _chatHistoryList.clear()
        }
        _chatHistoryList.addAll(chatList)
        // With total 75 and 30 per page, sizes 30 and 60 leave hasMore true; the third page brings
        // 75 and sets it false.
        hasMore = _chatHistoryList.size < total // 根据总数判断是否还有更多数据
        // Advancing after each applied result makes the next searchPage ask for the following
        // page.
        page++
        isLoading = false
    }


    // 滾動監聽 判断滚动中
    fun addScrollListener() {
        getVMScope().launch {
            snapshotFlow {
                Pair(listState.isScrollInProgress,
                    Pair(listState.firstVisibleItemIndex,
                        listState.firstVisibleItemScrollOffset))
            }.collectLatest { (isScrolling, indexPair) ->
                val (currentIndex, currentOffset) = indexPair
                // 判斷方向和當前頁面
                val isScrollingUp = currentIndex < previousIndex || (currentIndex == previousIndex && currentOffset < previousOffset)
                val isScrollingDown = currentIndex > previousIndex || (currentIndex == previousIndex && currentOffset > previousOffset)
                // Example: 60 loaded items give topPage 2; a first visible index of 30 gives
                // currentPage 2, which triggers a load, while index 29 gives page 1 and does not.
                val currentPage = currentIndex / PAGE_COUNT + 1
                val topPage =((_chatHistoryList.size+PAGE_COUNT-1) / PAGE_COUNT)
                // Only downward movement over a non-empty list can load more; upward and still
                // states change nothing.
                if (isScrollingDown && _chatHistoryList.isNotEmpty()) {
                    if (currentPage >= topPage) {
                        loadHistory()
                    }
                } else if (isScrollingUp){
                } else {
                }

                // 更新上一次滾動位置
                previousIndex = currentIndex
                // Saved after the comparison so the next emission measures direction against this
                // position.
                previousOffset = currentOffset
            }
        }
    }

    companion object {
        private const val TAG = "ChatTextHistoryViewMode"
        /**
         * Used both as the request page size and to turn item indexes into page numbers.
         */
        private const val PAGE_COUNT = 30
    }

}
