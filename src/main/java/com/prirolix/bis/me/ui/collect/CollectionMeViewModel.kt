/*
 * Backs a list screen of the user's collected items. It pages items from CollectRepo into a
 * StateFlow, supports keyword search through a debounced shared flow, and loads more pages as the
 * LazyListState scrolls. Selection is recorded twice, in selectedItemList and in each item's
 * selected state. onItemClick and cancelSelectModel update both, and getCollectionList restores
 * selection on freshly fetched items. Fetches go through loadJob and the isLoading flag, and a
 * refresh cancels and joins the previous job before resetting page to 1. Forward, pin and delete
 * read the selection, leave select mode, call a repository and then refresh, while FlowBus events
 * can clear the selection or force a refresh.
 */
package com.prirolix.bis.me.ui.collect

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.prirolix.api.common.toWebView
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.repo.CollectRepo
import com.prirolix.bis.common.ui.collection.CollectCategory
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.bis.me.repo.TransferForwardMessageRepo
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.prirolix.lib.http.kt.lib.request.IdsReq
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

class CollectionMeViewModel(val app: Application) : BaseCollectionViewModel(app) {
    /**
     * Set only by the two-argument onSearchKey; until then the request gets a null type.
     */
    private var category: CollectCategory? = null
    val FORWARD_MODE: String = "forward_mode"
    private val _isSelectMode: MutableState<Boolean> = mutableStateOf(false)
    val isSelectMode: State<Boolean>
        get() = _isSelectMode

    private val _isShowDelConfirmDialog: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Changed only by showDelConfirmDialog and dismissConfirmDialog.
     */
    var isShowDelConfirmDialog: State<Boolean> = _isShowDelConfirmDialog


    private val _showOperatorDialog: MutableState<Boolean> = mutableStateOf(false)
    val showOperatorDialog: State<Boolean>
        get() = _showOperatorDialog

    /**
     * Holds the item most recently added by onItemClick and is the only item setTop acts on.
     * Deselecting that item clears it even if other items stay selected.
     */
    private val _selectData: MutableState<CollectionInfo?> = mutableStateOf(null)
    val selectData: State<CollectionInfo?>
        get() = _selectData


    /**
     * Forward and delete act on this list, and getCollectionList checks it by id so fetched rows
     * keep their selection.
     */
    private val _selectedItemList: SnapshotStateList<CollectionInfo> = mutableStateListOf()
    val selectedItemList: SnapshotStateList<CollectionInfo>
        get() = _selectedItemList

    /**
     * Makes getCollectionList return at once while another fetch is in progress.
     */
    internal var isLoading = false

    /**
     * The last index and offset seen by addScrollListener, compared with the current values to
     * tell scroll direction.
     */
    internal var previousIndex = 0
    internal var previousOffset = 0
    /**
     * The 1-based page to request next. getCollectionList increments it after each successful
     * fetch, and refresh and search reset it to 1.
     */
    internal var page = 1

    val listState: LazyListState = LazyListState()

    /**
     * Recomputed on every fetch; once false, loadCollectionList stops requesting pages.
     */
    private var hasMore = true
    private var loadJob: Job? = null

    companion object {
        private const val PAGE_COUNT = 10
    }

    /**
     * Keywords emitted here are collected by the debounced pipeline started in init.
     */
    private val _searchQuery = MutableSharedFlow<String>()

    val searchQuery: SharedFlow<String> = _searchQuery

    private var keyword: String = ""


    private val _isLoadingData: MutableState<Boolean> = mutableStateOf(true)
    val isLoadingData: State<Boolean>
        get() = _isLoadingData

    internal val _collectionList: MutableStateFlow<List<CollectionInfo>> = MutableStateFlow(emptyList())
    val collectionList = _collectionList.asStateFlow()

    init {
        getVMScope().launch {
            launch {
                // Fetches only after a keyword has been quiet for 1000 ms. transformLatest cancels
                // a search fetch still running when a newer keyword arrives.
                _searchQuery.debounce(1000L)
                    .transformLatest {
                        emitAll(flow {
                            // Waits for any load-more or refresh job to finish, so its finally has
                            // cleared isLoading before page is reset.
                            loadJob?.cancelAndJoin()
                            page = 1
                            getCollectionList()
                            emit(Unit)
                        }.catch {
                            isLoading = false
                        })
                    }.collect()
            }

            launch {
                FlowBus.autoRemoveCollect("ME-CANCEL_COLLECT_SELECT")
                    .collectLatest {
                        cancelSelectModel()
                    }
            }

            launch {
                FlowBus.autoRemoveCollect("ME-COLLECTION_LIST_REFRESH_SINGLE")
                    .collectLatest {
                        refreshCollectionList()
                    }
            }
        }

    }

    /**
     * An empty keyword reloads at once without the debounce; any other keyword goes through the
     * debounced search.
     */
    fun onSearchKey(search: String, values: CollectCategory) {
        getVMScope().launch {
            category = values
            keyword = search
            if (search.isEmpty()) {
                refreshCollectionList()
            } else {
                _searchQuery.emit(search)
            }
        }
    }

    /**
     * Keeps the previously chosen category.
     */
    fun onSearchKey(search: String) {
        getVMScope().launch {
            keyword = search
            _searchQuery.emit(search)
        }
    }

    /**
     * Toggles an item in or out of the selection. For example, the first tap on an item adds it
     * and marks it selected, and a second tap removes it by id and clears its mark.
     */
    fun onItemClick(item: CollectionInfo) {
        var isSelected = isSelected(item.id)
        if (isSelected) {
            _selectData.value = null
            _selectedItemList.removeIf { it.id == item.id }
        } else {
            _selectData.value = item
            _selectedItemList.add(item)
        }
        // The flag is set on the matching element of the current list, which may be a different
        // object from the one passed in.
        _collectionList.value.find {
            it.id == item.id
        }?.selected?.value = !isSelected
    }

    private fun isSelected(id: String): Boolean {
        return selectedItemList.any {
            id == it.id
        }
    }

    //刷新数据
    fun refreshCollectionList() {
        // The new job cancels and joins the previous one before resetting page. Otherwise the old
        // fetch could still hold isLoading and this fetch would return without loading.
        val previous = loadJob
        loadJob = getVMScope().launch {
            // NonCancellable lets the join finish even if a later refresh cancels this job first.
            withContext(NonCancellable) { previous?.cancelAndJoin() }
            page = 1
            getCollectionList()
            // The loading placeholder is turned off only by a refresh.
            _isLoadingData.value = false
        }
    }

    fun loadCollectionList() {
        // Skipped when no pages remain or when a fetch job is still active.
        if (hasMore && loadJob?.isActive != true) {
            loadJob = getVMScope().launch {
                getCollectionList()
            }
        }
    }

    /**
     * Only one fetch runs at a time. A refresh or a new keyword first cancels a load-more still
     * running, so it is not lost. The flag is reset in finally, even when the request throws.
     */
    private suspend fun getCollectionList() {
        if (isLoading) return
        isLoading = true
        try {
            val result = CollectRepo.getCollectListType(keyword, page, PAGE_COUNT, category?.type)

            var newList = result.rows.map {
                // Each row is converted with its current selection state.
                it.toCollectionInfo(isSelected(it.id))
            }
            // A full page means more may follow. For example, 10 rows keeps hasMore true, while 7
            // rows sets it false.
            hasMore = PAGE_COUNT <= newList.size
            // Page 1 replaces the list and later pages append to it.
            _collectionList.value = if (page != 1) {
                _collectionList.value + newList
            } else newList
            page++
        } finally {
            isLoading = false
        }
    }


    fun addScrollListener() {
        getVMScope().launch {
            // Emits whenever scrolling, the first visible index or its offset changes, and
            // collectLatest drops handling of stale positions.
            snapshotFlow {
                listState.isScrollInProgress to (listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset)
            }.collectLatest { (isScrolling, firstVisibleItem) ->
                val (currentIndex, currentOffset) = firstVisibleItem
                // For example, index 23 gives page 3, and 25 loaded items give (25 + 9) / 10 = 3
                // pages. Since 3 >= 3, the next page is loaded.
                val currentPage = currentIndex / PAGE_COUNT + 1
                val totalPage = _collectionList.value.size.let {
                    (it + PAGE_COUNT - 1) / PAGE_COUNT
                }
                // Loads more only when moving forward, meaning a larger index, or the same index
                // with a larger offset.
                if ((currentIndex > previousIndex) || (currentIndex == previousIndex && currentOffset > previousOffset)) {
                    if (_collectionList.value.isNotEmpty() && currentPage >= totalPage) {
                        loadCollectionList()
                    }
                } else if (currentIndex < previousIndex || (currentIndex == previousIndex && currentOffset < previousOffset)) {
                }
                previousIndex = currentIndex
                previousOffset = currentOffset
            }
        }
    }


    /**
     * Only closes the operator dialog.
     */
    fun clickUser(item: CollectionInfo) {
        hideOperatorDialog()
    }


    override fun hideOperatorDialog() {
        _showOperatorDialog.value = false
    }

    //转发
    fun forward(act: BaseBisActivity) {
        hideOperatorDialog()

        // Sends a copy of the selected items to the chosen conversation and shows the result.
        // Select mode is cleared whether or not sending succeeds.
        getVMScope().launch {

            showLoading()
            val conversationInfo = selectConversation(act)
            val result =
                TransferForwardMessageRepo.transferListMessage(conversationInfo, selectedItemList.toList())
            if (result) {
                Toaster.show("发送成功")
            } else {
                Toaster.show("发送失败")
            }

            cancelSelectModel()

            dismissLoading()
        }
    }


    /**
     * Enters select mode and closes the operator dialog.
     */
    fun moreSelect() {
        if (!_isSelectMode.value) {
            _isSelectMode.value = true
        }
        hideOperatorDialog()
    }

    fun setTop() {
        hideOperatorDialog()

        getVMScope().launch {
            showLoading()

            // The item is read before cancelSelectModel clears it.
            var selectData = selectData.value
            cancelSelectModel()
            if (selectData == null) {
                dismissLoading()
                return@launch
            }
            // Pins an unpinned item and unpins a pinned one.
            if (!selectData.isTop()) {
                MeRepo.setCollectionTop(IdReq(selectData.id))
                Toaster.show("置顶成功")
            } else {
                MeRepo.cancelCollectionTop(IdReq(selectData.id))
                Toaster.show("取消置顶成功")
            }
            //刷新列表数据
            refreshCollectionList()
            // refreshCollectionList returns without waiting for its fetch. The loading indicator
            // is dismissed after a fixed one-second delay.
            delay(1000)
            dismissLoading()
        }

    }

    fun delete() {
        hideOperatorDialog()

        getVMScope().launch {
            showLoading()

            // With nothing selected, only a hint is shown and no request is made.
            if (selectedItemList.size == 0) {
                Toaster.show("请选择需要删除的收藏")
                dismissLoading()
                return@launch
            }
            // The ids are taken before cancelSelectModel empties the list.
            val ids = selectedItemList.map {
                it.id
            }
            cancelSelectModel()

            MeRepo.delNodes(IdsReq(ids.toMutableList()))

            Toaster.show("删除成功")

            refreshCollectionList()

            dismissLoading()
        }
    }

    override fun cancel() {
        hideOperatorDialog()
    }

    override fun showOperatorDialog() {
        _showOperatorDialog.value = true
    }


    /**
     * Clears selection from both the item flags and selectedItemList, then leaves select mode.
     */
    fun cancelSelectModel() {
        _collectionList.value.forEach {
            it.selected.value = false
        }
        selectedItemList.clear()
        _selectData.value = null
        _isSelectMode.value = false
    }

    fun onOpenItemPage(context: Activity, item: CollectionInfo) {
        // Routes by content type: 1 opens text, 2 and 3 open image or video, 4 opens a file, 5
        // opens location navigation and 7 opens a web view. Any other value does nothing.
        when (item.contentType) {
            1 -> {
                router().build("/me/TextPageActivity").withParcelable("KEY_COLLECTION_FILE_DATA", item).navigation()
            }

            2, 3 -> {
                router().build("/me/ImageVideoDetailActivity").withParcelable("KEY_COLLECTION_FILE_DATA", item).navigation()
            }

            4 -> {
                router().build("/me/CollectFileActivity").withParcelable("KEY_COLLECTION_FILE_DATA", item).navigation()
            }

            5 -> {
                startNaviActivity(context, item.lat.toDouble(), item.lng.toDouble(), item.addressTitle, item.noteContent)
            }

            7 -> {
                toWebView("链接文件", item.collectTitle)
            }
        }
    }

    private fun startNaviActivity(context: Context, lat: Double, lng: Double, title: String, detail: String) {
        // Requests coarse and fine location and opens map navigation only when both are granted.
        XXPermissions.with(context)
            .permission("android.permission.ACCESS_COARSE_LOCATION")
            .permission("android.permission.ACCESS_FINE_LOCATION")
            .request { _: MutableList<String>, allGranted: Boolean ->
                if (allGranted) {
                    router().build("/common/mapNavigation")
                        .withDouble("lat", lat)
                        .withDouble("lng", lng)
                        .withString("title", title)
                        .withString("detail", detail)
                        .navigation()
                }
            }
    }

    /**
     * Closes both dialogs together.
     */
    fun dismissConfirmDialog() {
        _isShowDelConfirmDialog.value = false
        _showOperatorDialog.value = false
    }

    /**
     * Swaps the operator dialog for the delete confirmation, so only one of them shows.
     */
    fun showDelConfirmDialog() {
        _showOperatorDialog.value = false
        _isShowDelConfirmDialog.value = true
    }

}
