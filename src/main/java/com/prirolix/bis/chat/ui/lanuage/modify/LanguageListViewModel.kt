/*
 * Keeps an ordered list of UserDailyWord entries for a Compose screen. It fetches the list from
 * ChatRepo on an IO scope and replaces the observable list on the main thread. The FlowBus channel
 * "Chat-languageList" links the actions: saving a sort order or deleting an entry emits on it, and
 * the collector started in init responds by reloading. Every such change therefore ends with a
 * fresh fetch. A boolean state controls sort mode, switchIndex moves entries locally, and the new
 * id order is sent when sort mode is turned off.
 */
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

    /**
     * Filled by the router injection in init, so it is null until that call has run.
     */
    @JvmField
    @Autowired
    var userService: AccountService? = null
    private val _isSortModel = mutableStateOf(false)
    val isSortModel: State<Boolean> get() = _isSortModel
    /**
     * Snapshot-state list that the UI observes directly; every change to it is made on the main
     * thread.
     */
    private val _languageList = mutableStateListOf<UserDailyWord>()
    val languageList: List<UserDailyWord> = _languageList
    /**
     * Shared with the list UI so that loadMoreData can scroll back to the first item after each
     * reload.
     */
    val listState = LazyListState()
    init {
        // Must run before anything reads userService.
        router().inject(this)
        loadMoreData()
        // Reload whenever another screen reports a change to the list
        getIOScope().launch {
            // collectLatest cancels a handler that is still running when a new event arrives, but
            // loadMoreData only launches a job and returns, so each event still triggers its own
            // fetch.
            FlowBus.autoRemoveCollect("Chat-languageList").collectLatest {
                loadMoreData()
            }
        }
    }

    /**
     * Both arguments are ids matched against it.id. For ids [1,2,3], moving "1" to "3" gives
     * fromIndex 0 and toIndex 2; removeAt leaves [2,3], and inserting at 2 gives [2,3,1]. An
     * unknown id leaves the list unchanged.
     */
    fun switchIndex(from: Any, to: Any) {
        try {
            val fromIndex = _languageList.indexOfFirst { it.id == from }
            val toIndex = _languageList.indexOfFirst { it.id == to }
            if (fromIndex < 0 || toIndex < 0) return
            _languageList.add(toIndex, _languageList.removeAt(fromIndex))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passing true saves the current id order, leaves sort mode and emits the reload event.
     * Passing false only enters sort mode, with no network call.
     */
    fun switchEditOrSortModel(sort: Boolean) {
        if (sort) {
            showLoading()
            getVMScope().launch {
                // Sends the ids of a snapshot of the list in its on-screen order.
                ChatRepo.userDailyWordSort(_languageList.toMutableList().map {
                    it.id
                })
                _isSortModel.value = false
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

    /**
     * Replaces the whole list instead of appending to it. An empty response keeps the current
     * entries on screen.
     */
    fun loadMoreData() {
        getIOScope().launch {
            val list = ChatRepo.userDailyWordList()
            if (list.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    _languageList.clear()
                    _languageList.addAll(list)
                    listState.scrollToItem(0)
                }
            }
        }
    }

    fun toChangeLanguage(item: UserDailyWord) {
        // Opens the same page as toAddLanguagePage, but passes the entry's id and word as extras.
        router().build("/chat/AddLanguageActivity")
            .withString("id", item.id)
            .withString("word", item.word)
            .navigation()
    }

    /**
     * Changes nothing unless the repository reports success. On success it builds a filtered copy
     * off the main thread, swaps it in on the main thread, and then emits so that the init
     * collector refetches.
     */
    fun deleteWord(item: UserDailyWord) {
        getIOScope().launch {
            val result = ChatRepo.userDailyWordDel(listOf(item.id))
            if (result) {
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

/**
 * Twenty entries with unique ids "1" to "20". Each userId from "101" to "110" appears exactly
 * twice, in adjacent entries and ascending order. The last positional argument is 1 for the first
 * entry of each pair and 2 for the second. Only the first word is long, "isShort" repeated
 * many times; every other word is one short word.
 */
val testData: List<UserDailyWord> = listOf(
 UserDailyWord(
  id = "1",
  userId = "101",
  word = "isShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShort",
  1
 ),
 UserDailyWord(
  id = "2",
  userId = "101",
  word = "banana",
  2
 ),
 UserDailyWord(
  id = "3",
  userId = "102",
  word = "cherry",
  1
 ),
 UserDailyWord(
  id = "4",
  userId = "102",
  word = "date",
  2
 ),
 UserDailyWord(
  id = "5",
  userId = "103",
  word = "elderberry",
  1
 ),
 UserDailyWord(
  id = "6",
  userId = "103",
  word = "fig",
  2
 ),
 UserDailyWord(
  id = "7",
  userId = "104",
  word = "grape",
  1
 ),
 UserDailyWord(
  id = "8",
  userId = "104",
  word = "honeydew",
  2
 ),
 UserDailyWord(
  id = "9",
  userId = "105",
  word = "kiwi",
  1
 ),
 UserDailyWord(
  id = "10",
  userId = "105",
  word = "lemon",
  2
 ),
 UserDailyWord(
  id = "11",
  userId = "106",
  word = "mango",
  1
 ),
 UserDailyWord(
  id = "12",
  userId = "106",
  word = "nectarine",
  2
 ),
 UserDailyWord(
  id = "13",
  userId = "107",
  word = "orange",
  1
 ),
 UserDailyWord(
  id = "14",
  userId = "107",
  word = "papaya",
  2
 ),
 UserDailyWord(
  id = "15",
  userId = "108",
  word = "quince",
  1
 ),
 UserDailyWord(
  id = "16",
  userId = "108",
  word = "raspberry",
  2
 ),
 UserDailyWord(
  id = "17",
  userId = "109",
  word = "strawberry",
  1
 ),
 UserDailyWord(
  id = "18",
  userId = "109",
  word = "tangerine",
  2
 ),
 UserDailyWord(
  id = "19",
  userId = "110",
  word = "ugli",
  1
 ),
 UserDailyWord(
  id = "20",
  userId = "110",
  word = "vanilla",
  2
 )
)
