/*
 * Keeps a paged list of dynamic notifications for a Compose screen, filled from DynamicRepo by
 * coroutines in vmScope. Construction injects services through the router and starts the first
 * refresh at once. Refresh and load-more both go through getNotificationList, which shares the
 * page counter, listJob and the refreshState flags with them. Delete and clear edit the local list
 * after their repository calls return.
 */
package com.prirolix.bis.friends.ui.notification

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicNotificationInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import com.prirolix.bis.friends.repo.req.GetDynamicNotificationListReq
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DynamicNotificationViewModel(val app: Application) : BaseBisViewModel(app) {

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    private val _notificationList = mutableStateListOf<DynamicNotificationInfo>()
    val notificationList: List<DynamicNotificationInfo> get() = _notificationList

    /**
     * The next page to request. It is incremented only after a successful fetch, so a failed fetch
     * leaves it on the same page.
     */
    private var page = 1

    private var listJob: Job? = null

    val refreshState = UltraSwipeRefreshState(false, false)

    private val _hasMore = mutableStateOf(false)
    val hasMore: State<Boolean> = _hasMore

    init {
        router().inject(this)
        refreshNotificationList()
    }

    fun refreshNotificationList() {
        // Cancelling first stops an older request from writing its page into the list after the
        // page number has been reset to 1.
        listJob?.cancel()
        page = 1
        refreshState.isRefreshing = true
        getNotificationList()
    }

    fun loadNotificationList() {
        // No request is made while hasMore is false, for example after clearNotification.
        if (hasMore.value) {
            refreshState.isLoading = true
            getNotificationList()
        }
    }

    private fun getNotificationList() {
        val req = GetDynamicNotificationListReq(page)
        listJob = vmScope.launch {
            try {
                val (records, total) = DynamicRepo.getDynamicNotificationList(req)
                // Page 1 means a refresh, so the old rows are replaced rather than appended to.
                if (page == 1) {
                    _notificationList.clear()
                }
                _notificationList.addAll(records.map { it.toDynamicNotificationInfo() })
                // For example, with a total of 25 and 20 rows loaded this is true; after the next
                // page brings 5 more it becomes false.
                _hasMore.value = notificationList.size < total
                page++
                // 更新全局通知数量
                FlowBus.emit("Dynamic-UpdateNotificationCount", 0)
            } finally {
                // Runs whether or not the request throws. A load cancelled by a newer refresh
                // leaves the spinners alone; the refresh's own finally stops both.
                if (isActive && refreshState.isRefreshing) {
                    refreshState.isRefreshing = false
                }
                if (isActive && refreshState.isLoading) {
                    refreshState.isLoading = false
                }
                // The page state becomes Success even when the request fails or is cancelled.
                _statePage.value = UIState.Success()
            }
        }
    }

    fun clickUser(wtId: String) {
        accountService?.toUserCard(wtId, 1)
    }

    fun deleteNotification(notificationId: String) {
        vmScope.launch {
            showLoading()
            DynamicRepo.deleteDynamicNotification(notificationId)
            // The row is removed only after the delete call returns without throwing.
            _notificationList.removeIf { it.id == notificationId } // 删除成功
            dismissLoading()
        }
    }

    fun clearNotification() {
        vmScope.launch {
            showLoading()
            DynamicRepo.clearDynamicNotification()
            _notificationList.clear() // 删除成功
            // Resetting the paging means load-more does nothing until the next refresh.
            page = 1
            _hasMore.value = false
            dismissLoading()
        }
    }

}
