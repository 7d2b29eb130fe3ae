/*
 * Loads the friend list once into a shared set, groups and sorts it into indexed sections for a
 * Compose list, and filters that set by a search key. Keys passed to onSearchKey go out on a
 * shared flow. After one second without a new key, the latest key is matched against the set,
 * regrouped, and written into the observable list on the main thread. Separate state values drive
 * the search bar and a dialog for one chosen friend.
 */
package com.prirolix.bis.message.compose.search.forward.contacts

import android.app.Application
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.prirolix.api.account.AccountService
import com.prirolix.api.contacts.IndexBean
import com.prirolix.api.contacts.IndexListBean
import com.prirolix.api.contacts.groupAndSortBeans
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.lib.base.extension.router

import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * 转发的搜索联系人
 */
class SearchContactsViewModel(application: Application) : BaseBisViewModel(application) {
    val TAG: String? = SearchContactsViewModel::class.java.canonicalName

    /**
     * Filled by the router injection in init, before anything else runs.
     */
    lateinit var accountService: AccountService

    private val _friedList = mutableStateListOf<IndexListBean>()
    val friedList: SnapshotStateList<IndexListBean> = _friedList

    /**
     * Every search runs against this set. It is copy-on-write, so the IO collector iterates a
     * snapshot while the load coroutine adds to it. Friends that are equal are stored once.
     */
    internal val originalSet: MutableSet<IndexBean> = CopyOnWriteArraySet<IndexBean>()

    private val _isSelectFriedDialog = mutableStateOf(false)
    var isShowSelectFriedDialog: State<Boolean> = _isSelectFriedDialog

    private val _showSearch = mutableStateOf(true)
    var showSearch: State<Boolean> = _showSearch

    private val _mSelectUser = mutableStateOf<SearchFriend?>(null)
    var mSelectUser: State<SearchFriend?> = _mSelectUser

    private val _searchQuery = MutableSharedFlow<String>()
    val searchQuery: SharedFlow<String> = _searchQuery.asSharedFlow()

    //原始选中的好友数据
    private val originalSelectedList = mutableListOf<SelectData>()

    /**
     * Injection runs before the load starts.
     */
    init {
        router().inject(this)
        getContactsList()

        // A single long-lived collector; every search key sent over the view model's lifetime
        // passes through it.
        ioScope.launch {
            searchQuery
                .debounce(1000) //延时1秒
                .transformLatest { search ->
                    if (search.isEmpty()) {//为空就显示全部
                        // An empty key skips matching and shows the whole set.
                        emitAll(flowOf(originalSet.toList()))
                    } else {
                        // A failed search falls back to the full set rather than an empty list.
                        val result = try {
                            SearchRepo.searchSetByKey(originalSet, search)
                        } catch (e: CancellationException) {
                            // Rethrown so that transformLatest can cancel a running search when a
                            // newer key arrives.
                            throw e
                        } catch (e: Exception) {
                            originalSet.toList()
                        }
                        emitAll(flowOf(result))
                    }
                }
                .catch {
                    val topData = originalSet.groupAndSortBeans()
                    withContext(Dispatchers.Main) {
                        resetDattaList(topData)
                    }
                }
                .collect { list ->
                    val topData = list.toSet().groupAndSortBeans()
                    withContext(Dispatchers.Main) {
                        resetDattaList(topData)
                    }
                }
        }
    }

    /**
     * Stores copies, so later changes to the caller's items do not alter this baseline.
     */
    fun setOriginalSelectedList(selectedList: List<SelectData>) {
        originalSelectedList.clear()
        originalSelectedList.addAll(selectedList.map {
            it.copy()
        })
    }

    private fun getContactsList() {
        vmScope.launch {
            try {
                // A failed fetch is logged below and leaves the list empty.
                val data = async { SearchRepo.getFriendList() }.await()
                // A friend is marked only if originalSelectedList holds a matching id when the
                // fetch returns. For example, a SelectData with id "7" marks the friend whose
                // userID is "7". Return@forEach ends only the current pass over that list.
                data.forEach { friend ->
                    if (originalSelectedList.isNotEmpty()) {
                        originalSelectedList.forEach {
                            if (it.id == friend.userID) {
                                friend.selected.value = true
                                return@forEach
                            }
                        }
                    }
                }
                originalSet.addAll(data)
                val topData =
                    originalSet.groupAndSortBeans()
                resetDattaList(topData)
            } catch (exception: Exception) {
                Log.e(TAG, "Failed to load friend list", exception)
            }
        }
    }

    /**
     * Only the flat list is kept; the per-letter map is dropped. Callers switch to Main first
     * because the snapshot list drives the UI.
     */
    internal fun resetDattaList(topData: Pair<Map<Char, List<IndexBean>>, List<IndexListBean>>) {
        _friedList.clear()
        _friedList.addAll(topData.second)
    }

    /**
     * 显示转发对话宽
     */
    fun showSelectFriendDialog(item: SearchFriend) {
        // The user is set before the flag, so the dialog never opens with a null item.
        _mSelectUser.value = item
        _isSelectFriedDialog.value = true
    }

    fun hideSelectFriendDialog() {
        _mSelectUser.value = null
        _isSelectFriedDialog.value = false
    }

    fun showSearch(isShow: Boolean) {
        _showSearch.value = isShow
    }

    // 外界（比如 Compose UI）通过这个方法更新搜索关键字
    fun onSearchKey(search: String) {
        // With no replay, a key emitted while nothing collects is lost.
        vmScope.launch {
            _searchQuery.emit(search)
        }
    }
}
