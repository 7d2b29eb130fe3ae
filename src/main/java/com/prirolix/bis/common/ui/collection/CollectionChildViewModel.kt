/*
 * Backs one tab of a collection picker: it pages items from CollectRepo into a Compose-observable
 * list, requests the next page as scrolling reaches the last loaded page, and tracks the user's
 * selection. Selection lives both in the selected list and in each displayed item's selected
 * state, and every change is emitted on FlowBus; every instance, this one included, also consumes
 * those events in initEvent along with search-keyword changes. All loads share loadJob: a refresh
 * cancels and waits for the running load before restarting at page 1, while a paged load is
 * skipped if one is still active.
 */
package com.prirolix.bis.common.ui.collection

import android.app.Application

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.repo.CollectRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionChildViewModel(val app : Application) : BaseBisViewModel(app) {

    /**
     * Its type list is sent to the repo and filters incoming add events; when null, no add event
     * is filtered out.
     */
    var category: CollectCategory? = null

    val selectedItemList : List<CollectionInfo> get() = _selectedItemList
    private val _selectedItemList : SnapshotStateList<CollectionInfo> = mutableStateListOf()

    private var isLoading = false
    private var loadJob: Job? = null
    private var hasMore = true
    private var page = 1
    val listState = LazyListState(0, 0)
    private var previousIndex = 0
    private var previousOffset = 0

    private val _collectionList : SnapshotStateList<CollectionInfo> = mutableStateListOf()
    private var keyword = ""

    val collectionList : List<CollectionInfo> get() = _collectionList

    init {
        addScrollListener()
        initEvent()
    }
    /**
     * The emitted event also reaches this instance's own listeners, where the duplicate check
     * stops a second add and the remove finds nothing left to remove.
     */
    fun onItemClick(item: CollectionInfo){
        getVMScope().launch {
            val selected = isSelected(item.id)
            if (selected) {
                _selectedItemList.removeIf { it.id == item.id }
                FlowBus.emit("Collect-SelectedListRemove", item.copy())
            }else{
                _selectedItemList.add(item)
                FlowBus.emit("Collect-SelectedListAdd", item.copy())
            }
            // Uses the value read before the toggle, so the row's state flips to match the list.
            _collectionList.find { it.id == item.id }?.let { it.selected.value = !selected }
        }
    }

    private fun isSelected(id: String): Boolean {
        return selectedItemList.any { it.id == id }
    }

    fun refreshCollectionList(){
        val previous = loadJob
        loadJob = getVMScope().launch {
            // NonCancellable lets the join finish even if a later refresh cancels this job, so an
            // old load cannot advance page after it is reset here.
            withContext(NonCancellable) { previous?.cancelAndJoin() }
            page = 1
            getCollectionList()
        }
    }
    fun loadCollectionList(){
        // Skipped when the last page came back short or a load is still running.
        if (hasMore && loadJob?.isActive != true) {
            loadJob = getVMScope().launch {
                getCollectionList()
            }
        }
    }
    private suspend fun getCollectionList(){
        // The finally block clears this flag even when the load is cancelled or the repo throws,
        // so one failed load does not block later ones.
        if (isLoading)return
        isLoading = true
        try {
            val result = CollectRepo.getCollectListType(keyword, page, PAGE_COUNT, category?.type)
            val rows = result.rows.map {
                it.toCollectionInfo(isSelected(it.id))
            }
            // With PAGE_COUNT 10, a page of 7 rows sets hasMore to false and stops further paged
            // loads.
            hasMore = rows.size >= PAGE_COUNT
            // Page 1 replaces the list instead of appending, which is how a refresh or keyword
            // change discards old results.
            if (page == 1){
                _collectionList.clear()
            }
            _collectionList.addAll(rows)
            page++
            statePage.value = UIState.Success()
        }finally {
            isLoading = false
        }
    }

    fun addScrollListener() {
        getVMScope().launch {
            // Emits whenever scroll progress or the first visible position changes.
            snapshotFlow { Pair(listState.isScrollInProgress, Pair(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)) }
                .collectLatest{
                    val (index, offset) = it.second
                    val visibleCount = PAGE_COUNT
                    // For example, index 23 gives page 3; with 25 loaded items totalPage is also
                    // 3, so a downward scroll there triggers a load.
                    val currentPage = (index / visibleCount) + 1
                    val totalPage = ((_collectionList.size + visibleCount - 1) / visibleCount)

                    // Load the next page when scrolling down into the last loaded page
                    if (index > previousIndex || (index == previousIndex && offset > previousOffset)) {
                        if (_collectionList.isNotEmpty() && currentPage >= totalPage) {
                            loadCollectionList()
                        }
                    } else if (index < previousIndex || (index == previousIndex && offset < previousOffset)) {
                    }

                    previousIndex = index
                    previousOffset = offset
                }
        }
    }

    private fun initEvent() {
        getVMScope().launch {
            launch {
                FlowBus.autoRemoveCollect<String>("Collect-SearchKeyChange")
                    .collectLatest {
                        keyword = it
                        refreshCollectionList()
                    }
            }
            launch {
                FlowBus.autoRemoveCollect<CollectionInfo>("Collect-SelectedListAdd")
                    .collectLatest {
                        // Drops the item when the category lists types and none equals its
                        // contentType.
                        if (category?.type?.none { f-> f == it.contentType } == true) return@collectLatest
                        if (_selectedItemList.any { selected -> selected.id == it.id }) return@collectLatest
                        _selectedItemList.add(it.copy())
                        _collectionList.find { cl -> cl.id == it.id }?.let { it.selected.value = true }
                    }
            }
            launch {
                FlowBus.autoRemoveCollect<CollectionInfo>("Collect-SelectedListRemove")
                    .collectLatest {
                        _selectedItemList.removeIf { selected -> selected.id == it.id }
                        _collectionList.find { cl -> cl.id == it.id }?.let { it.selected.value = false }
                    }
            }
        }
    }

    companion object {
        private const val PAGE_COUNT = 10
    }

}
