/*
 * Keeps a Compose-observable list of folded conversations. Pages come from ConversationRepo with a
 * fold-mark filter, and each page is de-duplicated, merged and sorted. A FlowBus subscription adds
 * newly folded conversations and drops those reported unfolded. Once initEvent has been called,
 * scrolling near the end loads the next page. nextSeqIndex and mIsFinished are paging state shared
 * by loadConversation and cancelAllFold, so a full unfold also ends paging.
 */
package com.prirolix.bis.message.ui.group.fold

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.AnnotatedString
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.chat.ChatService
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.utils.WTConversationLog
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class ConversationFoldViewModel(application: Application) : BaseBisViewModel(application) {

    /**
     * Null until init runs router().inject; while null, getDisplayMessage returns an empty string.
     */
    @JvmField
    @Autowired
    var chatService: ChatService? = null

    /**
     * 下一分页的序号
     */
    private var nextSeqIndex = 0L

    /**
     * 是否结束分页加载
     */
    private var mIsFinished = false

    /**
     * Writes replace the contents with clear then addAll, so observers see one new ordering.
     */
    private val _foldConversationItemList = mutableStateListOf<ConversationInfo>()
    val foldConversationItemList: List<ConversationInfo> = _foldConversationItemList


    /**
     * Read by addScrollListener to tell when the visible items near the end of the list.
     */
    val listState = LazyListState()

    init {
        // 注入ChatService
        router().inject(this)

        // 拉取已折叠的会话
        loadConversation()

        // 监听会话的变化
        vmScope.launch {
            launch {
                // Each event carries a whole conversation list typed as Any?, cast unchecked
                // below.
                FlowBus.autoRemoveCollect<Any?>("Conversation-onConversationChanged")
                    .mapNotNull {
                        val newList = it as List<ConversationInfo>?
                        WTConversationLog.e("CHANGED", "newList:${newList?.size}")
                        // Example: a change list holding folded A and unfolded B adds A and
                        // removes B; the mapped value is unused, and collect only drives these
                        // side effects.
                        newList?.partition { it.isMarkFold }?.let { (foldList, normalList) ->
                            addFoldConversion(foldList)
                            deleteFoldListInAllListConversation(normalList)
                        }
                    }.collect()
            }
        }
    }

    /**
     * 加载折叠的会话
     */
    fun loadConversation() {
        vmScope.launch {
            // 结束分页
            if (mIsFinished) return@launch

            val listConversationInfo = loadNextFoldPage()

            // Existing entries whose getIdStr() matches a fetched conversationId are dropped, so
            // the fresh copy replaces the stale one.
            removeDuplication(listConversationInfo)

            // The empty view shows only when both the current list and the new page are empty.
            if (_foldConversationItemList.isEmpty() && listConversationInfo.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }

            // sorted() relies on ConversationInfo's natural ordering.
            val mergeList = _foldConversationItemList.toMutableList().apply { addAll(listConversationInfo) }.sorted()
            _foldConversationItemList.clear()
            _foldConversationItemList.addAll(mergeList)
        }
    }

    /**
     * Fetches the next page of 50 fold-marked conversations, starting at nextSeqIndex, and moves
     * nextSeqIndex and mIsFinished on.
     */
    private suspend fun loadNextFoldPage(): List<ConversationInfo> {
        val filter = V2TIMConversationListFilter().apply {
            markType = V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD
        }
        val result = ConversationRepo.loadConversation(filter, nextSeqIndex, 50)

        // The repo returns a triple of next sequence, finished flag and page items.
        nextSeqIndex = result.first

        mIsFinished = result.second

        return result.third
    }

    /**
     * 同一会话去重
     */
    private fun removeDuplication(listConversationInfo: List<ConversationInfo>) {
        listConversationInfo.forEach { conversationInfo ->
            _foldConversationItemList.removeAll {
                it.getIdStr() == conversationInfo.conversationId
            }
        }
    }

    /**
     * 初始化事件，绑定事件
     */
    fun initEvent() {
        // 添加滚动监听事件，到底部时加载更多数据
        addScrollListener()
    }

    /**
     * 添加滚动监听事件，到底部时加载更多数据
     */
    private fun addScrollListener() {
        vmScope.launch {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo }.collectLatest { items ->
                if (items.isNotEmpty() && items.last().index >= listState.layoutInfo.totalItemsCount - 5) {
                    loadConversation()
                }
            }
        }
    }

    /**
     * 取消全部折叠
     */
    fun cancelAllFold() {
        vmScope.launch {
            showLoading()
            // Pages not yet fetched are loaded first so every folded conversation is unfolded.
            val selectedList = foldConversationItemList.map { it.conversationId }.toMutableList()
            // Each pass advances nextSeqIndex; the loop ends with mIsFinished true, so later
            // loadConversation calls do nothing.
            while (!mIsFinished) {
                selectedList.addAll(loadNextFoldPage().map { it.conversationId })
            }
            // distinct() removes ids that appear both in the shown list and in a fetched page.
            ConversationRepo.markConversationFold(selectedList.distinct(), false)
            _foldConversationItemList.clear()
            showEmptyView()
            dismissLoading()
        }
    }

    /**
     * 取消单个折叠
     */
    fun cancelSingleFold(id: String) {
        vmScope.launch {
            showLoading()
            ConversationRepo.markConversationFold(id, false)
            _foldConversationItemList.removeIf { it.conversationId == id }
            dismissLoading()
        }
    }

    /**
     * 到单聊页面
     */
    fun toChatPage(item: ConversationInfo) {
        startChatActivity(item.toJumpChatBean())
    }

    /**
     * 获取v2message类型的消息内容
     */
    fun getDisplayMessage(lastMessage: V2TIMMessage?): AnnotatedString {
        // The empty AnnotatedString covers a null message, a null chatService or a null display
        // string.
        lastMessage?.let { chatService?.getMessageDisplayString(it) }?.let {
            return it
        } ?: return AnnotatedString("")
    }

    /**
     * 增加折叠会话
     */
    internal fun addFoldConversion(foldList: List<ConversationInfo>) {
        if (foldList.isNotEmpty()) {
            // union keeps foldList items first and merges by equality; ordering is restored when
            // the listener then calls deleteFoldListInAllListConversation, which sorts.
            val set = foldList.union(_foldConversationItemList.toSet())
            _foldConversationItemList.clear()
            _foldConversationItemList.addAll(set)
        }
    }

    /**
     * 从所有会话中删除折叠列表内的会话
     */
    internal fun deleteFoldListInAllListConversation(otherList: List<ConversationInfo>) {
        // subtract removes by ConversationInfo equality, not by id, then re-sorts the remainder.
        val list = _foldConversationItemList
            .toMutableList()
            .subtract(otherList.toSet())
            .sorted()
        _foldConversationItemList.clear()
        _foldConversationItemList.addAll(list)
    }
}
