/*
 * Backs a screen for picking conversations from a paged list that is grouped and sorted, with
 * search, preselected ids and submission over FlowBus. loadData fetches pages into originalSet,
 * replaces entries that have the same id, disables any that match defaultList, and rebuilds
 * conversationList. Queries sent through onSearchKey are collected in init. Each query copies
 * originalSet on the main thread, filters the copy and republishes grouped results on main.
 * Toggled items collect in _operatorSetConversation, which drives the confirm label and submit
 * flag; saveSelect posts that set and closes the screen.
 */
package com.prirolix.bis.message.ui.group.select

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.prirolix.api.contacts.IndexBean
import com.prirolix.api.contacts.IndexListBean
import com.prirolix.api.contacts.groupAndSortBeans
import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.getStr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConversationSelectViewModel(application: Application) : BaseBisViewModel(application) {


    /**
     * Copied from the repo's isFinish flag; once true, loadData returns without fetching.
     */
    private var mIsFinished = false
    /**
     * Paging cursor, replaced by each page's returned lastSeq.
     */
    private var nextSeqIndex: Long = 0

    /**
     * Base confirm label; selections append a count, so three picks give value followed by "(3)".
     */
    val value: String = BaseApp.baseApp.getStr(R.string.message_conversation_add_confirm)

    //私有数据 缓存选中的对象，选中的话为true
    private val _operatorSetConversation = mutableSetOf<ConversationInfo>()

    /**
     * Watched by addScrollListener to trigger the next page.
     */
    val listState = LazyListState()

    private val _confirmData = mutableStateOf(value)
    val confirmData: State<String> = _confirmData

    private val _enableSubmit = mutableStateOf(false)
    val enableSubmit: State<Boolean> = _enableSubmit

    val conversationList = SnapshotStateList<IndexListBean>()

    /**
     * Every loaded conversation, the source for both the full list and search snapshots; changed
     * only on the main scope.
     */
    private val originalSet: MutableSet<IndexBean> = mutableSetOf()

    //默认选中对象
    private val defaultList = mutableListOf<String>()

    /**
     * No replay, so a query emitted before the init collector subscribes is dropped.
     */
    private val _searchQuery = MutableSharedFlow<String>()
    val searchQuery: SharedFlow<String> = _searchQuery.asSharedFlow()

    /**
     * 设置带入的数据
     */
    fun setSelectData(data: ArrayList<String>?) {
        // Matched against originalSet on every page load, so ids given after loading apply at the
        // next page.
        defaultList.addAll(data ?: emptyList())

        val packageName = if (_operatorSetConversation.size > 0) "$value(${_operatorSetConversation.size})" else value
        _confirmData.value = packageName
        _enableSubmit.value = _operatorSetConversation.isNotEmpty()
    }


    fun saveSelect() {

        // With nothing selected, nothing is posted and the screen stays open.
        if (_operatorSetConversation.isEmpty()) return

        getVMScope().launch {
            FlowBus.emit("Conversation-selectConversation", _operatorSetConversation)
        }
        // Runs right after launching the emit, without waiting for it.
        this.destroyActivity()
    }

    fun onSelectConversation(item: ConversationInfo) {
        // Preselected items are disabled and ignore taps.
        if (!item.enableSelect.value) return

        item.isCheck.value = !item.isCheck.value

        if (!item.isCheck.value) {
            //移除
            _operatorSetConversation.removeIf { it == item }
        } else {
            //包括 除去重复
            _operatorSetConversation.add(item)
        }

        val packageName = if (_operatorSetConversation.size > 0) "$value(${_operatorSetConversation.size})" else value

        _confirmData.value = packageName
        _enableSubmit.value = _operatorSetConversation.isNotEmpty()
    }


    fun loadData() {

        getVMScope().launch {

            if (mIsFinished) {
                return@launch
            }
            // Pages of 50.
            val (lastSeq, isFinish, list) = ConversationRepo.loadConversation(nextSeqIndex, 50)
            mIsFinished = isFinish
            nextSeqIndex = lastSeq

            // Must run before addAll, or the new entries would be removed along with the old
            // copies that have the same ids.
            this@ConversationSelectViewModel.removeDuplication(list)
            originalSet.addAll(list)

            //移除默认集合中与originalSet匹配的元素，并禁止再次选择这些会话
            _removeMatchingItemsFromDefaultList(originalSet, defaultList)

            //进行组装
            val (_, facadeList) = originalSet.groupAndSortBeans()
            // The whole list is rebuilt from originalSet on each page, not appended.
            conversationList.clear()
            conversationList.addAll(facadeList)

            if (originalSet.size == 0) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    /**
     * Matched ids leave defaultList so later pages skip them, and unmatched ids wait for later
     * pages. Only ConversationInfo matches are disabled, but any match removes the id.
     */
    private fun _removeMatchingItemsFromDefaultList(indexSet: Set<IndexBean>, defaultList: MutableList<String>) {
        val iterator = defaultList.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next()
            val matchedItem = indexSet.firstOrNull() { it.getIdStr() == id }

            if (matchedItem is ConversationInfo) {
                matchedItem.enableSelect.value = false
            }

            if (matchedItem != null) {
                iterator.remove()
            }
        }
    }

    /**
     * 移除 去除重复数据
     */
    private fun removeDuplication(listConversationInfo: List<ConversationInfo>) {
        for (conversation in listConversationInfo) {
            // Removes every entry whose id equals a new conversation's id, scanning originalSet
            // once per new item.
            this@ConversationSelectViewModel.originalSet.removeAll { it.getIdStr() == conversation.conversationId }
        }
    }


    fun onSearchKey(search: String) {

        getVMScope().launch {
            _searchQuery.emit(search)
        }
    }

    init {

        getIOScope().launch {

            // flatMapLatest drops work for a query as soon as a newer one arrives.
            searchQuery
                .flatMapLatest { search ->
                    val snapshot = withContext(Dispatchers.Main) { originalSet.toMutableSet() }
                    // An empty query restores the full list.
                    if (search.isEmpty()) {
                        flowOf(snapshot.toList())

                    } else {
                        flowOf(SearchRepo.searchSetByKey(snapshot, search))
                    }
                }
                .retryWhen { _, _ ->
                    val (_, facadeList) = withContext(Dispatchers.Main) { originalSet.groupAndSortBeans() }
                    // On any error in the chain, the full unfiltered grouped list is shown
                    // instead.
                    withContext(Dispatchers.Main) {
                        conversationList.clear()
                        conversationList.addAll(facadeList)

                        if (originalSet.size == 0) {
                            showEmptyView()
                        } else {
                            hideEmptyView()
                        }
                    }
                    // Returning true retries without limit by subscribing to searchQuery again;
                    // with no replay, the failing query is not run again.
                    true
                }
                .collect { data ->

                    val (_, facadeList) = data.toSet().groupAndSortBeans()
                    // Grouping runs on IO, and the list is swapped on main. The empty view follows
                    // originalSet, not the results, so a search with no hits shows an empty list
                    // without it.
                    withContext(Dispatchers.Main) {
                        conversationList.clear()
                        conversationList.addAll(facadeList)

                        if (originalSet.size == 0) {
                            showEmptyView()
                        } else {
                            hideEmptyView()
                        }
                    }
                }
        }
    }

    /**
     * Closes this screen once the friend or group picker reports its result.
     */
    fun initEvent() {

        addScrollListener()

        getVMScope().launch {

            launch {
                FlowBus.autoRemoveCollect<List<SearchFriend>>("Conversation-selectFriend").collectLatest {
                    //好友选择完成后关闭当前页面
                    destroyActivity()
                }
            }

            launch {
                FlowBus.autoRemoveCollect<List<GroupInfo>>("Conversation-selectGroup").collectLatest {
                    //群聊选择完成后关闭当前页面
                    destroyActivity()
                }
            }

        }
    }


    private fun addScrollListener() {
        getVMScope().launch {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo }.collectLatest { visibleItems ->
                if (visibleItems.isNotEmpty()) {
                    // Loads when the last visible row is within 5 of the end; with 100 rows, index
                    // 95 triggers it. Later layout changes near the end call loadData again until
                    // mIsFinished stops it.
                    if (visibleItems.last().index >= listState.layoutInfo.totalItemsCount - 5) {
                        loadData()
                    }
                }
            }
        }
    }

    /**
     * Keeps ids containing the "c2c_" prefix and strips it, so "c2c_42" becomes "42"; replace
     * removes every occurrence, not just the prefix. A null input passes a null list.
     */
    fun toSelectFriendPage(selectedConversationIdList: List<String>?) {
        val list = selectedConversationIdList?.let { oldList ->
            oldList.filter { it.startsWith("c2c_") }.map { it.replace("c2c_", "") }.toArrayList()
        }

        router().build("/contacts/FriendSelectActivity").withStringArrayList("selectedIdList", list).navigation()
    }

    /**
     * Same filtering with the "group_" prefix, sent to the group picker.
     */
    fun toSelectGroupPage(selectedConversationIdList: List<String>?) {
        val list = selectedConversationIdList?.let { oldList ->
            oldList.filter { it.startsWith("group_") }.map { it.replace("group_", "") }.toArrayList()
        }

        router().build("/contacts/GroupSelectActivity").withStringArrayList("selectedIdList", list).navigation()
    }

}
