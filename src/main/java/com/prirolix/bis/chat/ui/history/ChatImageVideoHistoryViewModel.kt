/*
 * Loads a conversation's image and video messages page by page and shows them grouped by month in
 * a lazy grid. The chatInfo setter derives the conversation id that every request uses. Loading
 * happens only after categoryInfo is set, and the next page is fetched when the grid scrolls
 * forward. A search runs on the IO scope, and its result is applied on the main thread. The page
 * counter, the loading flag and the hasMore flag stop overlapping requests and drop stale replies
 * after a refresh.
 */
package com.prirolix.bis.chat.ui.history

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.utils.ChatUtils
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.TUIChatService
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.bis.tuichat.component.imagevideoscan.ImageVideoScanActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatImageVideoHistoryViewModel(val app: Application) : BaseBisViewModel(app) {
    companion object {
        private const val PAGE_COUNT = 30
        private const val TAG = "ChatHistoryCategoryVm"
    }

    var categoryInfo: ChatHistoryCategory? = null
    var chatInfo: ChatInfo? = null
        set(value) {
            field = value
            // The id is recomputed on each assignment, with type 2 marking a group; a null chat
            // gives an empty id.
            conversationId = ChatUtils.getConversationIdByChatId(value?.id ?: "",value?.type == 2)
        }
    private var page = 0
    /**
     * Set while a request is in flight, so scroll events do not start a second request for the
     * same page.
     */
    private var isLoading = false
    private var conversationId = ""

    // 滚动监听状态
    private var previousIndex = 0
    private var previousOffset = 0

    // LazyGridState状态和状态管理
    val gridState = LazyGridState()
    private var hasMore = true
    /**
     * Each entry pairs a "yyyy/MM" key with that month's messages, and this list is what the grid
     * renders.
     */
    private val _chatHistoryList = mutableStateListOf<Pair<String, List<TUIMessageBean>>>()
    val chatHistoryList: SnapshotStateList<Pair<String, List<TUIMessageBean>>> = _chatHistoryList


    /**
     * At construction categoryInfo is still null, so this first refresh returns at once and a
     * later refreshHistory call starts the real load.
     */
    init {
        addScrollListener()
        refreshHistory()
    }

    /**
     * 重置
     */
    fun reset() {
        // This runs in a coroutine because scrollToItem suspends; state is cleared before
        // scrolling, so the grid shows loading and an empty list.
        getVMScope().launch {
            page = 0
            _chatHistoryList.clear()
            _statePage.value = UIState.Loading()
            gridState.scrollToItem(0, 0)
            previousOffset = 0
            previousIndex = 0
            isLoading = false
            hasMore = true
        }
    }
    /**
     * 刷新历史记录
     */
    fun refreshHistory() {
        // Resetting page while a request runs makes that request's reply be discarded and
        // re-issued for page 0.
        page = 0
        getHistory()
    }

    /**
     * 加载下一页
     */
    private fun loadHistory() {
        if (hasMore) {
            getHistory()
        }
    }

    /**
     * 获取数据
     */
    private fun getHistory() {
        if (categoryInfo == null || isLoading) {
            return
        }
        isLoading = true
        val messageTypeList = listOf(3,5)
        // The requested page is captured so the reply can be checked against the page counter once
        // it returns.
        val requestPage = page
        getIOScope().launch {
            val result = ChatRepo.searchMessageListByKeyword(conversationId, null, messageTypeList, index = requestPage, pageSize = PAGE_COUNT)
            withContext(Dispatchers.Main) {
                if (page != requestPage) {
                    // The page was reset while this request ran, so the current page is requested instead.
                    isLoading = false
                    getHistory()
                } else {
                    getHistorySuccess(result)
                }
            }
        }
    }

    /**
     * 获取历史记录成功
     */
    private fun getHistorySuccess(result: Pair<Int, List<TUIMessageBean>>) {
        val totalCount = result.first
        val newList = result.second
        // A first-page reply replaces the old groups rather than adding to them.
        if (page == 0) {
            _chatHistoryList.clear()
        }
        
        // 处理新消息，按月份分组
        processMessageList(newList).forEach { (monthKey, messages) ->
            val existingGroup = _chatHistoryList.find { it.first == monthKey }
            // One month can span two pages, so its later messages are merged into the group that
            // already exists instead of making a duplicate key.
            if (existingGroup != null) {
                // 如果分组已存在，将消息添加到现有分组中
                val currentMessages = existingGroup.second.toMutableList()
                currentMessages.addAll(messages)
                val groupIndex = _chatHistoryList.indexOf(existingGroup)
                _chatHistoryList[groupIndex] = Pair(monthKey, currentMessages)
            } else {
                // 如果分组不存在，创建新分组
                _chatHistoryList.add(Pair(monthKey, messages))
            }
        }

        
        // 检查是否还有更多数据
        val currentTotalCount = _chatHistoryList.sumOf { it.second.size }
        // With a total of 45, the first page of 30 leaves hasMore true, and the second page
        // reaching 45 sets it false.
        hasMore = currentTotalCount < totalCount
        
        // The page advances only after a reply is applied, so the next request asks for the
        // following index.
        page++
        isLoading = false
        _statePage.value = UIState.Success()
    }
    
    /**
     * 处理消息列表，按月份分组，降序排序
     */
    private fun processMessageList(newList: List<TUIMessageBean>): List<Pair<String, List<TUIMessageBean>>> {
        val groupMap = mutableMapOf<String, MutableList<TUIMessageBean>>()
        
        // 按月份分组
        newList.forEach { message ->
            val date = Date(message.messageTime * 1000) // 转换为毫秒
            // The fixed-width year and zero-padded month make the text order match the time order,
            // which the descending sort relies on.
            val monthKey = SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(date)
            groupMap.getOrPut(monthKey) { mutableListOf() }.add(message)
        }
        
        // 按月份降序排序（某年某月降序）
        val sortedMap = groupMap.toSortedMap(compareByDescending { it })
        
        return sortedMap.map { (monthKey, messages) ->
            monthKey to messages
        }
    }

    /**
     * 查看图片视频详情
     */
    fun toImageVideoDetail(message: TUIMessageBean) {
        val context = TUIChatService.getAppContext()
        val intent = Intent(context, ImageVideoScanActivity::class.java).apply {
            // The context is the application context, which needs a new task to start an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("open_message_scan", message)
            putExtra("reverseLayout", true)
        }
        context.startActivity(intent)
    }

    /**
     * 添加滚动监听
     */
    private fun addScrollListener() {
        getVMScope().launch {
            // The flow emits whenever scroll state, the first visible index or its offset changes,
            // and collectLatest drops an unfinished handler when a newer value arrives.
            snapshotFlow {
                gridState.isScrollInProgress to (gridState.firstVisibleItemIndex to gridState.firstVisibleItemScrollOffset)
            }.collectLatest { (_, pair) ->
                val firstVisibleItemIndex = pair.first
                val firstVisibleItemScrollOffset = pair.second
                // Index 65 gives 65 / 30 = 2.16, truncated to 2, plus 1, so page 3.
                val page = ((firstVisibleItemIndex / (PAGE_COUNT).toFloat()).toInt()) + 1
                // This counts month groups rather than messages, so with 1 to 30 groups totalPages
                // is 1 and any forward scroll on a non-empty list calls loadHistory.
                val totalPages = ((_chatHistoryList.size + PAGE_COUNT - 1) / PAGE_COUNT)

                
                // A larger index, or the same index with a larger offset, means the user scrolled
                // forward.
                if (firstVisibleItemIndex > previousIndex || (firstVisibleItemIndex == previousIndex && firstVisibleItemScrollOffset > previousOffset)) {
                    if (_chatHistoryList.isNotEmpty() && page >= totalPages) {
                        loadHistory()
                    }
                } else {
                    if (firstVisibleItemIndex < previousIndex || (firstVisibleItemIndex == previousIndex && firstVisibleItemScrollOffset < previousOffset)) {
                    }
                }
                
                // The position is stored after every emission, so the next emission is compared
                // with the latest one.
                previousIndex = firstVisibleItemIndex
                previousOffset = firstVisibleItemScrollOffset
            }
        }
    }
}
