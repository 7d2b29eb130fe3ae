/*
 * Backs a group-notice list screen. It pages notices from SearchRepo by type, keeps them in
 * Compose state, and runs a multi-select mode for batch deletion. initPage stores the type and
 * calls refreshListData, which resets paging. loadMoreList then appends pages until a short page
 * sets isLoadingOK. Approve, ignore and delete call SearchRepo and then refresh the list.
 * Selection is tracked both in mSelectList and in each item's _checked flag, and enableSelectModel
 * and exitSelectModel switch refresh and load-more off and on together.
 */
package com.prirolix.bis.message.ui.group.notice

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.GroupNoticeResp
import com.prirolix.bis.message.repo.model.GroupState
import com.prirolix.bis.message.repo.req.ApplyGroupReq
import com.prirolix.bis.message.repo.req.MeApplyJoinGroupReqX
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.prirolix.lib.http.kt.lib.request.IdsReq
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class NoticeViewModel(app: Application) : BaseBisViewModel(app) {


    /**
     * Filled by router().inject(this) in init. Every use goes through ?., so card navigation does
     * nothing while this is null.
     */
    @JvmField
    var accountService: AccountService? = null

    //是否加载所有
    private var isLoadingOK = false

    //选择按钮的名称
    private val _allSelect = mutableStateOf("全选")
    val allSelect: State<String> get() = _allSelect

    // 当前是否处于选择模式
    private val _isSelectModel = mutableStateOf(false)
    val isSelectModel: State<Boolean> get() = _isSelectModel

    //当前选择的项目
    private var mSelectList = mutableSetOf<GroupNoticeResp>()

    /**
     * Both flags are false only while select mode is on, so paging can't change the list while
     * items are being picked.
     */
    private val _isEnableRefresh = mutableStateOf(true)
    val isEnableRefresh: State<Boolean> get() = _isEnableRefresh
    private val _isEnableLoading = mutableStateOf(true)
    val isEnableLoading: State<Boolean> get() = _isEnableLoading

    //选中的数量
    private val _number = mutableStateOf(0)
    val numberStr: State<Int> get() = _number

    /**
     * Picks the notice source: 0 is the join list, 1 the apply list and 2 other notices. Any other
     * value yields an empty list, which also marks loading as finished.
     */
    var type = -1

    /**
     * Next page to request. It starts at 1 and advances only after a full page of 30 arrives.
     */
    private var pageNumber = 1

    //群通知列表
    private val _noticeList = mutableStateListOf<GroupNoticeResp>()
    /**
     * Read-only view of the same snapshot list, so the UI sees every change made to _noticeList.
     */
    val noticeList: List<GroupNoticeResp> = _noticeList
    val state = UltraSwipeRefreshState(
        isRefreshing = false,
        isLoading = false
    )

    init {
        //注入ARouter依赖，之后accountService才可用
        router().inject(this)

        // Another screen can end select mode here by emitting the exit-select event.
        getVMScope().launch {
            FlowBus.autoRemoveCollect<String>("Conversation-EXIT_SELECT_MODEL")
                .collectLatest {
                    exitSelectModel()
                }
        }
    }

    fun initPage(type: Int) {
        this.type = type
        refreshListData()
    }

    /**
     * Restarts paging from page 1 and clears the end-reached flag before fetching, so a refresh
     * always reloads the first page.
     */
    fun refreshListData() {
        pageNumber = 1
        isLoadingOK = false
        getVMScope().launch {
            state.isRefreshing = true
            val list = when (type) {
                0 -> {
                    val list = SearchRepo.groupJoinList(pageNumber, 30)
                    FlowBus.emit("Group-GROUP_NOTIFICATION_JOIN_READ", 0)
                    list
                }
                1 -> {
                    val list = SearchRepo.groupApplyNoticeList(pageNumber, 30)
                    FlowBus.emit("Group-GROUP_NOTIFICATION_SELF_READ", 0)
                    list
                }
                2 -> {
                    val list = SearchRepo.groupOtherNoticeList(pageNumber, 30)
                    FlowBus.emit("Group-GROUP_NOTIFICATION_OTHER_READ", 0)
                    list
                }
                else -> listOf()
            }

            // A full 30-item page moves pageNumber from 1 to 2. A 12-item page sets isLoadingOK
            // and leaves pageNumber unchanged, so loadMoreList stops.
            if (list.size < 30) {
                isLoadingOK = true
            } else {
                ++pageNumber
            }
            _noticeList.clear()
            // The list is cleared first, so the toList() copy is empty and the result is just the
            // fetched page with duplicates removed.
            _noticeList.addAll(_noticeList.toList().plus(list).distinct())
            state.isRefreshing = false
        }

    }

    fun loadMoreList() {
        // Stops after a short page or an unknown type, so no request is sent past the end.
        if (isLoadingOK) {
            return
        }
        getVMScope().launch {
            state.isLoading = true
            val list = when (type) {
                0 -> {
                    SearchRepo.groupJoinList(pageNumber, 30)
                }
                1 -> {
                    SearchRepo.groupApplyNoticeList(pageNumber, 30)
                }
                2 -> {
                    SearchRepo.groupOtherNoticeList(pageNumber, 30)
                }
                else -> listOf()
            }

            if (list.size < 30) {
                isLoadingOK = true
            } else {
                ++pageNumber
            }
            // Earlier pages are kept, and distinct drops items equal to ones already shown.
            val newList = _noticeList.toList().plus(list).distinct()
            _noticeList.clear()
            _noticeList.addAll(newList)
            state.isLoading = false
        }

    }

    /**
     * For noticeType 1 this sends groupAudit with auditType 3. For noticeType 3 it sends
     * joinVerify with joinType 2. Other types send nothing but still refresh.
     */
    fun onApply(it: GroupNoticeResp) {
        getVMScope().launch {
            showLoading()
            if (it.noticeType == 1) {
                //群聊加入审核
                val groupNumber = it.groupNumber
                val req = ApplyGroupReq(
                    auditType = 3,
                    groupNumber = groupNumber,
                    wtId = it.fromWtId
                )
                SearchRepo.groupAudit(req)
            } else if (it.noticeType == 3) {
                //后台审核
                val req = MeApplyJoinGroupReqX(
                    groupNumber = it.groupNumber,
                    joinType = 2,
                    joinApplyType = it.joinType
                )
                SearchRepo.joinVerify(req)

            }
            // refreshListData only launches its own coroutine, so dismissLoading runs before the
            // new list arrives.
            refreshListData()
            dismissLoading()

        }
    }

    /**
     * Works like onApply but with the opposite codes: auditType 2 for noticeType 1 and joinType 3
     * for noticeType 3.
     */
    fun onIgnore(it: GroupNoticeResp) {
        getVMScope().launch {
            showLoading()
            if (it.noticeType == 1) {
                val groupNumber = it.groupNumber
                val req = ApplyGroupReq(
                    auditType = 2,
                    groupNumber = groupNumber,
                    wtId = it.fromWtId
                )
                SearchRepo.groupAudit(req)
            } else if (it.noticeType == 3) {
                //后台审核
                val req = MeApplyJoinGroupReqX(
                    groupNumber = it.groupNumber,
                    joinType = 3,
                    joinApplyType = it.joinType
                )
                SearchRepo.joinVerify(req)
            }
            refreshListData()
            dismissLoading()

        }
    }

    /**
     * 设置全选按钮的文字
     */
    private fun setSelectAllBtnText(isAllSelect: Boolean) {
        if (isAllSelect) {
            _allSelect.value = "取消全选"
        } else {
            _allSelect.value = "全选"
        }
    }


    /*
    * 退出选择模式
    * */
    internal fun exitSelectModel() {
        _isEnableRefresh.value = true
        _isEnableLoading.value = true
        // Checkmarks are read from each item's own _checked state, so every selected item is
        // unchecked before the set is cleared.
        mSelectList.forEach {
            it._checked.value = false
        }
        mSelectList.clear()
        _number.value = 0
        _isSelectModel.value = false
        _allSelect.value = "全选"
    }

    /*
     * 进入选择模式
     * */
    fun enableSelectModel(item: GroupNoticeResp) {
        _isEnableRefresh.value = false
        _isEnableLoading.value = false
        // onSelect toggles, so this check keeps a long-press on an already-selected item from
        // deselecting it.
        if (!mSelectList.contains(item)) {//如果没选中,就默认帮选上
            onSelect(item)
        }
        _isSelectModel.value = true

    }

    //全选
    fun selectAll() {
        //如果选中的大小 == 全部的大小,代表是全选了
        if (mSelectList.size == _noticeList.size) {
            // Equal sizes mean everything counts as selected, so this branch clears the selection.
            // An empty list also lands here, since 0 == 0.
            mSelectList.clear()
            _noticeList.forEach {
                it._checked.value = false
            }
            setSelectAllBtnText(false)
        } else { //不相等,代表不是全选了
            _noticeList.forEach {
                it._checked.value = true
            }
            mSelectList.clear()
            // With 5 items and 3 selected, all 5 become checked, the count becomes 5 and the
            // button switches to cancel.
            mSelectList.addAll(_noticeList)
            setSelectAllBtnText(true)
        }
        _number.value = mSelectList.size

    }

    //删除所有选中项
    fun deleteSelectAll() {
        getVMScope().launch {
            //删除操作


            var list = mSelectList.map {
                it.id
            }
            // An empty selection shows a toast and returns before showLoading, so no spinner
            // appears and no request is sent.
            if (list.isEmpty()) {
                Toaster.show("请选择需要操作的通知")
                return@launch
            }
            showLoading()
            val req = IdsReq(list.toMutableList())
            SearchRepo.delGroupNotice(req)
            refreshListData()
            dismissLoading()
            // Resets the selection and re-enables refresh and load-more after the refresh has been
            // launched.
            exitSelectModel()
        }


    }

    fun toCardPage(it: GroupNoticeResp) {
        // noticeType 3 routes by messageType, noticeType 2 depends on group membership, and
        // noticeType 1 opens the sender's user card.
        if (it.noticeType == 3) {
            //后台通知
            if (it.messageType == 1) {
                accountService?.toUserCard(it.fromWtId)
            } else if (it.messageType == 2 || it.messageType == 4 || it.messageType == 5 || it.messageType == 6 || it.messageType == 7) {
                toGroupCardPage(it)
            } else if (it.messageType == 3) {
                if (it.isBlackState()) {
                    Toaster.show("无法查看该群聊")
                } else {
                    toGroupCardPage(it)
                }

            }
        } else if (it.noticeType == 2) {
            if (it.isJoinGroup()) {
                toGroupCardPage(it)
            } else {
                Toaster.show("无法查看该群聊")
            }
        } else if (it.noticeType == 1) {
            accountService?.toUserCard(it.fromWtId)
        }
    }

    private fun toGroupCardPage(it: GroupNoticeResp){
        // Opens GroupRequestActivity for the notice's groupNumber with its add button hidden.
        router().build("/chat/GroupRequestActivity")
            .withString("id", it.groupNumber)
            .withBoolean("showAddBtn",false)
            .navigation()
    }

    /**
     * 复选
     * @param [item]
     */
    fun onSelect(item: GroupNoticeResp) {
        // Flips both the set membership and the item's _checked flag so the two stay in step.
        if (mSelectList.contains(item)) {
            item._checked.value = false
            mSelectList.remove(item)
        } else {
            item._checked.value = true
            mSelectList.add(item)

        }
        // Selecting the last unchecked item of 4 makes the sizes 4 == 4, so the button text
        // switches to cancel.
        setSelectAllBtnText(mSelectList.size == _noticeList.size)
        _number.value = mSelectList.size

    }

    private suspend fun checkGroupState(id: String): GroupState = SearchRepo.checkGroupState(IdReq(id))
    fun toUserPage(groupNoticeResp: GroupNoticeResp) {
        // Uses handlefromWtId, whereas toCardPage opens fromWtId.
        accountService?.toUserCard(groupNoticeResp.handlefromWtId)
    }
}

/**
 * Matches the literal page size of 30 used in the paging calls and the short-page checks.
 */
const val PAGE_SIZE = 30
