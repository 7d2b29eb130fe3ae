package com.prirolix.bis.chat.ui.lanuage.modify

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.repo.response.UserDailyWord
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class LanguageListViewModel(app: Application) : BaseBisViewModel(app) {

    @JvmField
    @Autowired
    var userService: AccountService? = null
    private val _isSortModel = mutableStateOf(false)
    val isSortModel: State<Boolean> get() = _isSortModel
    private val _languageList = mutableStateListOf<UserDailyWord>()
    val languageList: List<UserDailyWord> = _languageList
    val listState = LazyListState()
    init {
        router().inject(this)
        loadMoreData()
        // Reload whenever another screen reports a change to the list
        getIOScope().launch {
            FlowBus.autoRemoveCollect("Chat-languageList").collectLatest {
                loadMoreData()
            }
        }
    }

    /**
     * Moves the entry whose id equals from to the index held by to. In [A,B,C], moving A to C
     * gives [B,C,A], and moving C to A gives [C,A,B].
     */
    fun switchIndex(from: Any, to: Any) {
        try {
            val fromIndex = _languageList.indexOfFirst { it.id == from }
            val toIndex = _languageList.indexOfFirst { it.id == to }
            _languageList.add(toIndex, _languageList.removeAt(fromIndex))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passing true saves the current order and leaves sort mode. Passing false only enters sort
     * mode.
     */
    fun switchEditOrSortModel(sort: Boolean) {
        if (sort) {
            showLoading()
            getVMScope().launch {
                // Sends the ids in their on-screen order, which is the new order to store.
                ChatRepo.userDailyWordSort(_languageList.toMutableList().map {
                    it.id
                })
                _isSortModel.value = false
                // This triggers the collector in init, which reloads the list from the server.
                FlowBus.emit("Chat-languageList", "add")
                dismissLoading()
            }
        } else {
            _isSortModel.value = true
        }
    }

    fun toAddLanguagePage() {
        router().build("/chat/AddLanguageActivity").navigation()
    }

    fun loadMoreData() {
        getIOScope().launch {
            val list = ChatRepo.userDailyWordList()
            // An empty response leaves the entries already shown in place.
            if (list.isNotEmpty()) {
                // The state list and the suspending scrollToItem are both used on the main thread.
                withContext(Dispatchers.Main) {
                    _languageList.clear()
                    _languageList.addAll(list)
                    listState.scrollToItem(0)
                }
            }
        }
    }

    fun toChangeLanguage(item: UserDailyWord) {
        router().build("/chat/AddLanguageActivity")
            .withString("id", item.id)
            .withString("word", item.word)
            .navigation()
    }

    fun deleteWord(item: UserDailyWord) {
        getIOScope().launch {
            val result = ChatRepo.userDailyWordDel(listOf(item.id))
            if (result) {
                // Filters a copy off the main thread, then swaps the contents on Main.
                val newList = _languageList.toMutableList().apply {
                    removeIf {
                        it.id == item.id
                    }
                }
                withContext(Dispatchers.Main) {
                    _languageList.clear()
                    _languageList.addAll(newList)
                }
                FlowBus.emit("Chat-languageList", "add")
            }
        }
    }
}
