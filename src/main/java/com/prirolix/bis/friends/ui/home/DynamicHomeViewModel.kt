/*
 * Holds the state for the friends dynamic feed screen: the current user's id, name, avatar and
 * background, the paged list of dynamics, refresh flags, scroll position, top bar color and unread
 * count. On creation it injects services, reads the user, requests the background and loads page
 * one. It then listens on FlowBus channels that patch the list when other screens create, delete
 * or relate dynamics and groups. Paging runs from refreshDynamicList or loadDynamicList into
 * fetchDynamicList, which joins base rows with batched extra info. Praise and comment calls
 * replace one list item with a copy built from the server reply, so Compose sees the change.
 */
package com.prirolix.bis.friends.ui.home

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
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

class DynamicHomeViewModel(val app: Application) : BaseBisViewModel(app) {

    /**
     * Filled by router().inject in init; if it stays null, the user fields remain empty strings.
     */
    @Autowired
    @JvmField
    var accountService: AccountService? = null

    private val _selfId: MutableState<String> = mutableStateOf("")
    val selfId: State<String> = _selfId
    private val _selfName: MutableState<String> = mutableStateOf("")
    val selfName: State<String> = _selfName
    private val _selfAvatar: MutableState<String> = mutableStateOf("")
    val selfAvatar: State<String> = _selfAvatar
    private val _selfBackground: MutableState<String> = mutableStateOf("")
    val selfBackground: State<String> = _selfBackground

    /**
     * Items are never changed in place; each update stores a whole copy at the same index so the
     * SnapshotStateList notifies observers.
     */
    private val _dynamicList: SnapshotStateList<DynamicInfo> = mutableStateListOf()
    val dynamicList: List<DynamicInfo>
        get() = _dynamicList

    private val _topBarBackground: MutableState<Color> = mutableStateOf(Color(0xFFCFDCF9))
    val topBarBackground: State<Color> = _topBarBackground

    //动态列表的请求参数
    private var page = 1

    //动态列表的刷新状态
    val refreshState = UltraSwipeRefreshState(isRefreshing = false, isLoading = false)

    //动态列表是否有更多数据
    private val _hasMore: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Stays false until a page has loaded, so loadDynamicList does nothing before the first
     * response.
     */
    val hasMore: State<Boolean> = _hasMore

    /**
     * Kept in the ViewModel so the scroll position outlives the composable; the create event also
     * uses it to jump to the top.
     */
    val listState = LazyListState() // 保存滚动位置

    private val _unreadCount: MutableIntState = mutableIntStateOf(0)
    val unreadCount: MutableIntState = _unreadCount

    /**
     * Order matters: injection must fill accountService before getUserInfo reads it, and
     * getUserInfo must set selfId before getBackgroundImage sends it.
     */
    init {
        router().inject(this)
        getUserInfo()
        getBackgroundImage()
        refreshDynamicList()
        registerEvent()
    }

    /**
     * Copies the stored account user into state; when the service or user is null, the previous
     * values are kept.
     */
    private fun getUserInfo() {
        val user = accountService?.user
        user?.let {
            _selfId.value = user.wtId
            _selfName.value = user.nickname
            _selfAvatar.value = user.avatar
            _selfBackground.value = user.dynamicBackground
        }
    }

    private fun getBackgroundImage() {
        getVMScope().launch {
            // Sends whatever selfId holds when the coroutine starts.
            val response = DynamicRepo.getFriendDynamicBackground(_selfId.value)
            response.toDynamicBackgroundInfo().let {
                _selfBackground.value = it.url
                // Also writes the new url into the saved user, so later getUserInfo calls read the
                // same background.
                accountService?.let { accountService ->
                    accountService.user?.let { user -> accountService.saveUser(user.copy(dynamicBackground = it.url)) }
                }
            }
        }
    }

    /**
     * With page reset to 1, fetchDynamicList clears the list before adding the first page.
     */
    fun refreshDynamicList() {
        page = 1
        refreshState.isRefreshing = true
        fetchDynamicList()
    }

    fun loadDynamicList() {
        // isLoading is set only when a request is really made.
        if (hasMore.value) {
            refreshState.isLoading = true
            fetchDynamicList()
        }
    }

    private fun fetchDynamicList() {
        // The page is captured before launch, so the coroutine clears, compares and advances from
        // the page it asked for.
        val pageNum = page
        val req = GetDynamicListReq(pageNum = pageNum)
        getVMScope().launch {
            // hasMore compares the list size with total. For example, with total 25 and 10 rows
            // per page, page 1 gives size 10, so hasMore is true and page becomes 2. After page 3
            // the size is 25, so it becomes false.
            try {
                // 1. 请求基本动态信息
                val (dynamicList, total) = DynamicRepo.getAllDynamicList(req)
                // 2. 获取所有动态的ID
                val ids = dynamicList.map { it.id }.filterNotNull()
                // 3. 批量请求额外信息
                val dynamicExtraInfoList = DynamicRepo.getDynamicExtraInfoList(ids)
                // 4. 组装数据
                val assembledList = assembleDynamicList(dynamicList, dynamicExtraInfoList)
                // 5. 更新UI状态
                if (pageNum == 1) {
                    // 如果是第一页，清空现有数据
                    _dynamicList.clear()
                }
                // 添加新数据
                _dynamicList.addAll(assembledList)
                // 更新是否有更多数据的状态
                _hasMore.value = _dynamicList.size < total
                // 页码+1
                page = pageNum + 1
            } finally {
                // finally runs on success and on exceptions, so both spinners stop and statePage
                // becomes Success either way. On failure page is left unchanged, so the same page
                // is asked for again.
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

    /**
     * The result keeps the order of the base rows. A row with no matching extra entry passes null.
     * If extra ids repeat, associateBy keeps the last one.
     */
    private fun assembleDynamicList(
        dynamicBaseInfoList: List<DynamicListResp.Row>,
        dynamicExtraInfoList: List<DynamicExtraResp>
    ): List<DynamicInfo> {
        // 把额外信息的List转成Map方便取用
        val dynamicExtraInfoMap = dynamicExtraInfoList.associateBy { it.id }
        return dynamicBaseInfoList.map { dynamicBaseInfo ->
            val dynamicExtraInfo = dynamicExtraInfoMap[dynamicBaseInfo.id]
            dynamicBaseInfo.toDynamicInfo(dynamicExtraInfo, selfId.value)
        }
    }


    /**
     * Sends 0 when like is true and 1 otherwise. The item's like flag and liker list are then
     * taken from the response, not from the argument. If the dynamic has left the list, the
     * response is dropped.
     */
    fun praiseDynamic(id: String, like: Boolean) {
        getVMScope().launch {
            val req = PraiseDynamicReq(id, if (like) 0 else 1)
            val resp = DynamicRepo.praiseDynamic(req)
            val index = _dynamicList.indexOfFirst { it.id == id }
            if (index != -1) {
                val dynamic = _dynamicList[index]
                val minePraiseStatus = resp.minePraiseStatus == 1
                val praiseList = resp.praiseList?.map { it.toDynamicFriendInfo() } ?: emptyList()
                _dynamicList[index] = dynamic.copy(
                    like = minePraiseStatus,
                    likeFriendList = praiseList
                )
            }
        }
    }

    /**
     * The reply carries the full comment list, which replaces the item's list; a null reply or a
     * null list leaves the item with no comments.
     */
    fun addComment(dynamicId: String, replyCommentId: String? = null, content: String) {
        getVMScope().launch {
            val req = AddDynamicCommentReq(content, dynamicId, replyCommentId)
            val resp = DynamicRepo.addDynamicComment(req)
            val index = _dynamicList.indexOfFirst { it.id == dynamicId }
            if (index != -1) {
                val dynamic = _dynamicList[index]
                val commentList =
                    resp?.commentsList?.map { it.toDynamicCommentInfo() } ?: emptyList()
                _dynamicList[index] = dynamic.copy(commentList = commentList)
            }
        }
    }

    /**
     * Works like addComment: the comment list returned after deletion replaces the item's
     * comments.
     */
    fun deleteComment(dynamicId: String, commentId: String) {
        getVMScope().launch {
            val resp = DynamicRepo.deleteDynamicComment(commentId)
            val index = _dynamicList.indexOfFirst { it.id == dynamicId }
            if (index != -1) {
                val dynamic = _dynamicList[index]
                val commentList =
                    resp?.commentsList?.map { it.toDynamicCommentInfo() } ?: emptyList()
                _dynamicList[index] = dynamic.copy(commentList = commentList)
            }
        }
    }

    fun updateTopBarBackground(color: Color) {
        _topBarBackground.value = color
    }


    /**
     * Each channel is collected in its own child coroutine, so one suspended collector never
     * blocks the others; all of them end with the ViewModel scope.
     */
    private fun registerEvent() {
        getVMScope().launch {
            // 监听动态发布事件
            launch {
                FlowBus.autoRemoveCollect<DynamicInfo>("Dynamic-DynamicCreate")
                    .collectLatest {
                        // The new dynamic goes to index 0 before the scroll; collectLatest cancels
                        // a scroll still pending when another event arrives.
                        _dynamicList.add(0, it.copy())
                        listState.scrollToItem(0)
                    }
            }
            // 监听动态删除事件
            launch {
                FlowBus.autoRemoveCollect<String>("Dynamic-DynamicDelete").collectLatest {
                    // Removes every item whose id matches.
                    _dynamicList.removeIf { dynamic -> dynamic.id == it }
                }
            }
            // 监听群组删除事件，更新动态
            launch {
                FlowBus.autoRemoveCollect<String>(
                    "Dynamic-GroupDelete"
                ).collectLatest {
                    // Drops the group with the given id from each dynamic and writes back only the
                    // items where something was removed.
                    _dynamicList.forEachIndexed { i, dynamicInfo ->
                        val newGroupList = dynamicInfo.groupList.toMutableList()
                        if (newGroupList.removeIf { group ->
                                group.id == it
                            }) {
                            _dynamicList[i] = _dynamicList[i].copy(groupList = newGroupList)
                        }
                    }
                }
            }
            // 监听动态话题更新事件
            launch {
                FlowBus.autoRemoveCollect<Pair<String, List<DynamicGroupInfo>>>(
                    "Dynamic-GroupRelate"
                ).collectLatest {
                    val dynamicId = it.first
                    val groupList = it.second
                    val index = _dynamicList.indexOfFirst { it.id == dynamicId }
                    if (index != -1) {
                        val dynamic = _dynamicList[index]
                        // 复制群组列表
                        val convertedGroupList = groupList.map { groupInfo ->
                            groupInfo.copy()
                        }
                        // Replaces the item's group list with copies of the received groups.
                        _dynamicList[index] = dynamic.copy(groupList = convertedGroupList)
                    }
                }
            }
            launch {
                // 监听通知数量变化事件
                FlowBus.autoRemoveCollect<Int>("Dynamic-UpdateNotificationCount")
                    .collectLatest {
                        _unreadCount.intValue = it
                    }
            }
            launch {
                // 监听动态背景更新事件
                FlowBus.autoRemoveCollect<String>("Dynamic-UpdateDynamicBackground")
                    .collectLatest {
                        _selfBackground.value = it
                    }
            }
            launch {
                // 监听用户信息修改事件
                FlowBus.autoRemoveCollect<String>("ME-REFRESH_USER_INFO")
                    .collectLatest {
                        // Re-reads the stored user, so fields changed elsewhere show here; this
                        // also resets the background to the saved value.
                        getUserInfo()
                    }
            }
        }
    }


}
