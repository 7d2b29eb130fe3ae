/*
 * Holds the state of a search screen. Keys passed to onSearchKeyChange go into a shared flow,
 * which the init block debounces and runs against SearchRepo according to the tab index set by
 * setSearchIndex. The results are then copied into the Compose result list on the main thread, and
 * the searching flag is cleared. transformLatest and collectLatest drop an older search once a
 * newer key arrives. The remaining methods open chat, user card or sub-search pages for tapped
 * items.
 */
package com.prirolix.bis.message.ui.search

import android.app.Application
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.account.AccountService
import com.prirolix.api.chat.ChatService
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.SearchChatInfo
import com.prirolix.bis.message.repo.model.SearchGroupInfo
import com.prirolix.bis.message.repo.model.SpaceLine
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel(app: Application) : BaseBisViewModel(app) {
    @JvmField
    var chatService: ChatService? = null
    @JvmField
    var accountService: AccountService? = null
    /**
     * The flow has no replay or buffer, so emit suspends until the collector started in init takes
     * the key.
     */
    private val _searchQuery = MutableSharedFlow<String>()
    val searchQuery: SharedFlow<String> = _searchQuery.asSharedFlow()

    /**
     * Set to true on each key change and cleared only after a result list, possibly empty, has
     * been applied.
     */
    private val _searching = mutableStateOf(true)
    val searching: State<Boolean> = _searching
    private val _result = mutableStateListOf<Any>()
    val result: List<Any> = _result

    private val _switchIndex = mutableIntStateOf(0)
    private val switchIndex: State<Int> = _switchIndex

    init {
        router().inject(this)
        ioScope.launch {
            // Only the last key within 400 ms is searched: typing "a" and then "ab" 200 ms later
            // runs one search, for "ab".
            searchQuery.debounce(400).transformLatest { key ->
                if (key.isEmpty()) {
                    emit(emptyList<Any>())
                } else {
                    try {
                        // The index is read when the search runs, so changing tabs alone starts no
                        // new search.
                        when (switchIndex.value) {
                            0 -> emit(searchAll(key))
                            1 -> emit(SearchRepo.searchUserInfo(key))
                            2 -> emit(SearchRepo.searchGroup(key))
                            3 -> emit(SearchRepo.searchChatInfo(key))
                            else -> emit(emptyList<Any>())
                        }
                    } catch (e: Throwable) {
                        // Rethrown so that transformLatest can still cancel a search overtaken by
                        // a newer key.
                        if (e is CancellationException) throw e
                        Log.e("SearchChatViewModel", "$e")
                        emit(emptyList<Any>())
                    }
                }
            }.catch {
                Log.e("SearchChatViewModel", "$it")
            }.collectLatest {
                withContext(Dispatchers.Main) {
                    // Clearing and then adding replaces the whole list, and this runs on Main
                    // because these are Compose state objects read by the UI.
                    _result.clear()
                    _result.addAll(it)
                    _searching.value = false
                }
            }
        }
    }

    fun onSearchKeyChange(key: String) {
        _searching.value = true
        vmScope.launch {
            _searchQuery.emit(key)
        }
    }

    // Runs the three searches in parallel; a failing search contributes no section.
    private suspend fun searchAll(key: String): ArrayList<Any> = coroutineScope {
        val list = ArrayList<Any>()

        val contactsDeferred = async {
            try {
                SearchRepo.searchUserInfo(key)
            } catch (e: Throwable) {
                emptyList<Any>()
            }
        }
        val chatsDeferred = async {
            try {
                SearchRepo.searchChatInfo(key)
            } catch (e: Throwable) {
                emptyList<Any>()
            }
        }
        val groupsDeferred = async {
            try {
                SearchRepo.searchGroup(key)
            } catch (e: Throwable) {
                emptyList<Any>()
            }
        }

        // All three searches are already running, so awaiting in this order only fixes the section
        // order: contacts, groups, then chats.
        val contacts = contactsDeferred.await()
        val groups = groupsDeferred.await()
        val chats = chatsDeferred.await()
        // Each non-empty section becomes a header string, its items and a SpaceLine(0). With 2
        // contacts, no groups and 1 chat, the list holds 7 entries.
        if (contacts.isNotEmpty()) {
            list.add("联系人")
            list.addAll(contacts)
            list.add(SpaceLine(0))
        }
        if (groups.isNotEmpty()) {
            list.add("群聊")
            list.addAll(groups)
            list.add(SpaceLine(0))
        }
        if (chats.isNotEmpty()) {
            list.add("聊天记录")
            list.addAll(chats)
            list.add(SpaceLine(0))
        }
        return@coroutineScope list
    }

    /**
     * The new index takes effect from the next key emitted through onSearchKeyChange.
     */
    fun setSearchIndex(page: Int) {
        _switchIndex.value = page
    }

    fun toChatPage(item: SearchChatInfo) {
        startChatActivity(item.toJumpChatBean())
    }

    /**
     * Returns an empty AnnotatedString when the message is null, chatService is unset, or the
     * service returns null.
     */
    fun getDisplayMessage(lastMessage: V2TIMMessage?): AnnotatedString = lastMessage?.let { chatService?.getMessageDisplayString(it) } ?: AnnotatedString("")

    fun toUserCard(userID: String?) {
        // A null userID is passed on as an empty string, and nothing happens if accountService is
        // unset.
        accountService?.toUserCard(userID ?: "")
    }

    fun toGroupName(item: SearchGroupInfo) {
        startChatActivity(item.toJumpChatBean())
    }

    fun toSearchPage(it: SearchChatInfo, key: String) {
        // Passes the conversation id as ID and the current key as KEY to the sub-search route.
        router().build("/message/SearchSubActivity")
            .withString("ID", it.conversationId)
            .withString("KEY", key)
            .navigation()
    }
}
