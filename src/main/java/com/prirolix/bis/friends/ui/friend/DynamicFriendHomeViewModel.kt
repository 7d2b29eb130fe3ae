/*
 * Holds a friend feed as Compose state and pages it from DynamicRepo. Refresh restarts at page one
 * and load-more continues from the stored page; both go through fetchDynamicList, which joins each
 * page's rows with extra info fetched by id, then clears the spinner flags and marks the page
 * successful. Praise, comment add and comment delete each call the repository in vmScope and swap
 * the matching list item for a copy built from the response.
 */
package com.prirolix.bis.friends.ui.friend

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import com.prirolix.bis.friends.repo.req.AddDynamicCommentReq
import com.prirolix.bis.friends.repo.req.GetDynamicListReq
import com.prirolix.bis.friends.repo.req.PraiseDynamicReq
import com.prirolix.bis.friends.repo.resp.DynamicExtraResp
import com.prirolix.bis.friends.repo.resp.DynamicListResp
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class DynamicFriendHomeViewModel(val app: Application) : BaseBisViewModel(app) {
    // Filled in by ARouter through DynamicFriendHomeViewModel$$ARouter$$Autowired
    @JvmField
    var accountService: AccountService? = null
    /**
     * wtId and groupId are read at every list request, so their values when refresh runs decide
     * which feed is fetched.
     */
    var wtId = ""
    var groupId = ""

    private val _selfId = mutableStateOf("")
    val selfId: State<String> = _selfId

    private val _dynamicList = mutableStateListOf<DynamicInfo>()
    val dynamicList: List<DynamicInfo> get() = _dynamicList
    /**
     * Next page to request; it starts at 1 and advances only after a fetch succeeds.
     */
    private var page = 1

    var refreshState = UltraSwipeRefreshState(isRefreshing = false, isLoading = false)

    private val _hasMore = mutableStateOf(false)
    val hasMore: State<Boolean> = _hasMore

    init {
        // Injection has to run before accountService is read; with no user available, selfId stays
        // empty.
        router().inject(this)
        accountService?.user?.let {
            _selfId.value = it.wtId
        }
    }

    fun refreshDynamicList() {
        page = 1
        refreshState.isRefreshing = true
        fetchDynamicList()
    }

    fun loadDynamicList() {
        // Load-more does nothing until a fetch has reported more items than are shown, and hasMore
        // starts false.
        if (!hasMore.value) {
            return
        }
        refreshState.isLoading = true
        fetchDynamicList()
    }

    private fun fetchDynamicList() {
        // The page is captured at launch, so clearing and advancing use the requested page even if
        // refresh resets page meanwhile.
        val pageNum = page
        val req = GetDynamicListReq(pageNum = pageNum, wtId = wtId, groupId = groupId)
        vmScope.launch {
            try {
                val resp = DynamicRepo.getFriendDynamicList(req)
                val (dynamicInfoList, total) = resp
                val dynamicIds = dynamicInfoList.mapNotNull { it.id }
                val dynamicExtraInfoList = DynamicRepo.getDynamicExtraInfoList(dynamicIds)
                val assembledList = assembleDynamicList(dynamicInfoList, dynamicExtraInfoList)
                if (pageNum == 1) {
                    _dynamicList.clear()
                }
                _dynamicList.addAll(assembledList)
                // With a total of 25, 20 items shown gives true and 25 shown gives false.
                _hasMore.value = _dynamicList.size < total
                page = pageNum + 1
            } finally {
                if (refreshState.isRefreshing) {
                    refreshState.isRefreshing = false
                }
                if (refreshState.isLoading) {
                    refreshState.isLoading = false
                }
                _statePage.value = UIState.Success()
            }
        }
    }

    private fun assembleDynamicList(
        dynamicBaseInfoList: List<DynamicListResp.Row>,
        dynamicExtraInfoList: List<DynamicExtraResp>
    ): List<DynamicInfo> {
        // Rows without matching extra info get null; if extra ids repeat, associateBy keeps the
        // last one.
        val dynamicExtraInfoMap = dynamicExtraInfoList.associateBy { it.id }
        return dynamicBaseInfoList.map {
            val extraInfo = dynamicExtraInfoMap[it.id]
            it.toDynamicInfo(extraInfo, selfId.value)
        }
    }

    fun praiseDynamic(id: String, like: Boolean) {
        vmScope.launch {
            // like true sends 0 and false sends 1; a minePraiseStatus of 1 in the response then
            // marks the item liked.
            val req = PraiseDynamicReq(id, if (like) { 0 } else { 1 })
            val resp = DynamicRepo.praiseDynamic(req)
            // The item is looked up after the call returns, so an item that a refresh removed in
            // the meantime is skipped.
            val index = _dynamicList.indexOfFirst { it.id == id }
            if (index != -1) {
                val oldDynamic = _dynamicList[index]
                _dynamicList[index] = oldDynamic.copy(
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
                val oldDynamic = _dynamicList[index]
                // The server's list replaces the whole comment list; a null response leaves the
                // item with no comments.
                _dynamicList[index] = oldDynamic.copy(commentList = resp?.commentsList?.map { it.toDynamicCommentInfo() } ?: emptyList())
            }
        }
    }

    fun deleteComment(dynamicId: String, commentId: String) {
        vmScope.launch {
            val resp = DynamicRepo.deleteDynamicComment(commentId)
            val index = _dynamicList.indexOfFirst { it.id == dynamicId }
            if (index != -1) {
                val oldDynamic = _dynamicList[index]
                // As in addComment, the list returned after the delete replaces the item's
                // comments.
                _dynamicList[index] = oldDynamic.copy(commentList = resp?.commentsList?.map { it.toDynamicCommentInfo() } ?: emptyList())
            }
        }
    }
}
