/*
 * Keeps a paged, Compose-observable list of the user's own dynamics, optionally filtered by
 * groupId, in step with server calls and bus events. refreshDynamicList and loadDynamicList both
 * go through fetchDynamicList, which fetches base rows, then extra info for their ids, merges them
 * in assembleDynamicList and writes into _dynamicList. page, fetchToken, hasMore and refreshState
 * carry over between calls, so a refresh restarts paging and an older response is dropped. Praise,
 * comment and bus handlers find an item by id and replace it with a copy built from the returned
 * data.
 */
package com.prirolix.bis.friends.ui.self

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import com.prirolix.bis.friends.repo.req.AddDynamicCommentReq
import com.prirolix.bis.friends.repo.req.GetDynamicListReq
import com.prirolix.bis.friends.repo.req.PraiseDynamicReq
import com.prirolix.bis.friends.repo.resp.DynamicExtraResp
import com.prirolix.bis.friends.repo.resp.DynamicListResp
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DynamicSelfHomeViewModel(app: Application) : BaseBisViewModel(app) {

    val app = app

    @JvmField
    @Autowired
    var accountService: AccountService? = null

    /**
     * Sent as the group filter on every list request, so set it before calling refreshDynamicList.
     */
    var groupId = ""
    /**
     * Filled once in init from the injected account; it keeps its initial value if the service or
     * user is null.
     */
    private val _selfId = mutableStateOf("")
    val selfId: State<String> = _selfId

    internal val _dynamicList = mutableStateListOf<DynamicInfo>()
    val dynamicList: List<DynamicInfo> get() = _dynamicList

    /**
     * Next page to request: refresh resets it to 1, and it advances only after a result has been
     * applied.
     */
    internal var page = 1
    /**
     * Counter bumped once per fetch. For example, if a load runs as token 2 and a refresh starts
     * as token 3, then when the load finishes 2 != 3, so its rows and its flag reset are skipped.
     */
    private var fetchToken = 0
    val refreshState = UltraSwipeRefreshState(false, false)
    internal val _hasMore = mutableStateOf(false)
    val hasMore: State<Boolean> = _hasMore

    val listState = LazyListState(0, 0)

    init {
        // Injection must run before accountService is read, or the field is still null.
        router().inject(this)
        accountService?.user?.let {
            _selfId.value = it.wtId
        }
        registerEvent()
    }

    fun refreshDynamicList() {
        page = 1
        refreshState.isRefreshing = true
        fetchDynamicList()
    }

    fun loadDynamicList() {
        // hasMore starts false, so the first fetch has to come from refreshDynamicList.
        if (hasMore.value) {
            refreshState.isLoading = true
            fetchDynamicList()
        }
    }

    private fun fetchDynamicList() {
        val req = GetDynamicListReq(page, groupId = groupId)
        val token = ++fetchToken
        vmScope.launch {
            try {
                val (dynamicBaseInfoList, total) = DynamicRepo.getSelfDynamicList(req)
                val dynamicExtraInfoList = DynamicRepo.getDynamicExtraInfoList(dynamicBaseInfoList.mapNotNull { it.id })
                val list = assembleDynamicList(dynamicBaseInfoList, dynamicExtraInfoList)
                // A newer request has started since this one; only the newest result is applied.
                if (token != fetchToken) return@launch
                // page is read after the suspending calls, so a refresh that set page to 1 makes
                // this result replace the list.
                if (page == 1) {
                    _dynamicList.clear()
                }
                _dynamicList.addAll(list)
                // Example: with total 25, after two pages of 10 the size is 20 < 25, so hasMore is
                // true; after a third page of 5 it is 25, so it is false.
                _hasMore.value = _dynamicList.size < total
                page++
            } finally {
                // The finally block also runs when a call throws. The flags are cleared only by
                // the newest request, but the page state is set to Success in every case.
                if (token == fetchToken && refreshState.isRefreshing) {
                    refreshState.isRefreshing = false
                }
                if (token == fetchToken && refreshState.isLoading) {
                    refreshState.isLoading = false
                }
                _statePage.value = UIState.Success()
            }
        }
    }

    /**
     * 组装列表基础和额外信息获取界面展示信息
     */
    internal fun assembleDynamicList(
        dynamicBaseInfoList: List<DynamicListResp.Row>,
        dynamicExtraInfoList: List<DynamicExtraResp>,
    ): List<DynamicInfo> {
        // associateBy keeps the last entry for a duplicate id. Rows with no matching extra get
        // null.
        val extraInfoMap = dynamicExtraInfoList.associateBy { it.id }
        return dynamicBaseInfoList.map { it.toDynamicInfo(extraInfoMap[it.id], selfId.value) }
    }

    fun praiseDynamic(id: String, like: Boolean) {
        vmScope.launch {
            // like = true sends 0 and false sends 1. The item then takes its like state from the
            // response, not from this argument.
            val req = PraiseDynamicReq(id, if (like) 0 else 1)
            val resp = DynamicRepo.praiseDynamic(req)
            // The index is looked up after the network call because the list may have changed
            // while it ran.
            val index = _dynamicList.indexOfFirst { it.id == id }
            if (index != -1) {
                val item = _dynamicList[index]
                _dynamicList[index] = item.copy(
                    like = resp.minePraiseStatus == 1,
                    likeFriendList = resp.praiseList?.map { it.toDynamicFriendInfo() } ?: emptyList()
                )
            }
        }
    }

    fun addComment(dynamicId: String, replyCommentId: String? = null, content: String) {
        vmScope.launch {
            val req = AddDynamicCommentReq(content, dynamicId, replyCommentId)
            val resp = DynamicRepo.addDynamicComment(req)
            val index = _dynamicList.indexOfFirst { it.id == dynamicId }
            if (index != -1) {
                val item = _dynamicList[index]
                _dynamicList[index] = item.copy(
                    commentList = resp?.commentsList?.map { it.toDynamicCommentInfo() } ?: emptyList()
                )
            }
        }
    }

    fun deleteComment(dynamicId: String, commentId: String) {
        vmScope.launch {
            val resp = DynamicRepo.deleteDynamicComment(commentId)
            val index = _dynamicList.indexOfFirst { it.id == dynamicId }
            if (index != -1) {
                val item = _dynamicList[index]
                _dynamicList[index] = item.copy(
                    commentList = resp?.commentsList?.map { it.toDynamicCommentInfo() } ?: emptyList()
                )
            }
        }
    }

    private fun registerEvent() {
        vmScope.launch {
            launch {
                FlowBus.autoRemoveCollect<DynamicInfo>("Dynamic-DynamicCreate").collectLatest {
                    // A newly created dynamic goes to the top, and the list scrolls there so it
                    // can be seen.
                    _dynamicList.add(0, it.copy())
                    listState.scrollToItem(0)
                }
            }
            launch {
                FlowBus.autoRemoveCollect<String>("Dynamic-DynamicDelete").collectLatest {
                    _dynamicList.removeIf { item -> item.id == it }
                }
            }
            launch {
                FlowBus.autoRemoveCollect<String>("Dynamic-GroupDelete").collectLatest {
                    _dynamicList.forEachIndexed { index, item ->
                        val list = item.groupList.toMutableList()
                        // Only items that held the deleted group are replaced.
                        if (list.removeIf { fg -> fg.id == it }) {
                            _dynamicList[index] = _dynamicList[index].copy(groupList = list)
                        }
                    }
                }
            }
            launch {
                // The event pairs a dynamic id with its full new group list, which replaces the
                // old one.
                FlowBus.autoRemoveCollect<Pair<String, List<DynamicGroupInfo>>>("Dynamic-GroupRelate")
                    .collectLatest { (dynamicId, groups) ->
                        val index = _dynamicList.indexOfFirst { it.id == dynamicId }
                        if (index != -1) {
                            val item = _dynamicList[index]
                            _dynamicList[index] = item.copy(
                                groupList = groups.map { it.copy() }
                            )
                        }
                    }
            }
        }
    }
}
