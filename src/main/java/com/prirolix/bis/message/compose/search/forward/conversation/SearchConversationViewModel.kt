/*
 * Keeps a searchable list of conversations for Compose. On creation it injects router dependencies
 * and loads one page of conversations into oldList. It then copies that page into the observable
 * conversationList on the main thread. After that it follows searchQuery: each query replaces the
 * visible list with either the full page or the matches SearchRepo finds in it. onSearchKey pushes
 * queries into that flow, and updateSelectedList marks which visible conversations are checked.
 */
package com.prirolix.bis.message.compose.search.forward.conversation

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.message.compose.search.forward.vm.BaseSearchViewModel
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class SearchConversationViewModel(
    application: Application
) : BaseSearchViewModel(application) {

    @Autowired
    lateinit var accountService: AccountService
    private val _conversationList: SnapshotStateList<ConversationInfo> = mutableStateListOf()
    /**
     * Unfiltered source that every search runs against and every empty query restores; it is only
     * written inside the ioScope coroutine.
     */
    private var oldList: MutableList<ConversationInfo> = mutableListOf()
    val conversationList: SnapshotStateList<ConversationInfo> = _conversationList
    init {
        router().inject(this)
        ioScope.launch {
            oldList.clear()
            // Only the third component of the repo result is kept.
            oldList.addAll(ConversationRepo.loadConversation(0, 50).third)
            // 将数据设置为新的内容
            withContext(Dispatchers.Main) {
                // The state list is changed on Main, the same thread the later collect uses for
                // its updates.
                _conversationList.clear()
                _conversationList.addAll(oldList)
            }
            // An empty query restores the full list, otherwise the full list is filtered by the key
            searchQuery.flatMapLatest {
                // For example, "" emits oldList unchanged, while "ab" emits searchMapByKey("ab",
                // oldList).
                if (it.isEmpty()) {
                    flowOf(oldList)
                } else {
                    flowOf(
                        SearchRepo.searchMapByKey(it, oldList)
                    )
                }
            }
                .catch {
                    withContext(Dispatchers.Main) {
                        flowOf(oldList)
                    }
                }
                .collect {
                    withContext(Dispatchers.Main) {
                        // Each emission replaces the whole visible list rather than merging into
                        // it.
                        _conversationList.clear()
                        _conversationList.addAll(it)
                    }
                }
        }
    }

    fun onSearchKey(search: String) {
        // Each call launches its own coroutine, so rapid keystrokes become separate emits.
        vmScope.launch {
            _searchQuery.emit(search)
        }
    }

    fun updateSelectedList(selectedList: List<SelectData>) {
        // Only the currently visible (possibly filtered) items are updated. They are the same
        // objects held in oldList, so their isCheck state carries over when the filter changes.
        conversationList.forEach {
            // For example, with selected ids {1} and visible ids 1 and 2, item 1 becomes checked
            // and item 2 unchecked.
            it.isCheck.value = selectedList.any { it2 -> it2.id == it.id }
        }
    }
}
