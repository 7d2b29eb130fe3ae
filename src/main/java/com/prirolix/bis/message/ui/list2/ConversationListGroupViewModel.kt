/*
 * Keeps the message page's tab strip in step with ConversationGroupRepo. An observer on the repo's
 * group LiveData rebuilds the visible tabs, keeps the selected tab and reads each tab's unread
 * count from ConversationRepo.unReadMap. Bus events from other pages change the repo first and
 * then call refreshConversations. That method reloads every conversation in pages of 50, replaces
 * the shared allConversation cache and broadcasts changes and deletions. The observer is added in
 * init and removed in onCleared, so the two must stay paired.
 */
package com.prirolix.bis.message.ui.list2

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import com.prirolix.api.common.CommonService
import com.prirolix.bis.common.datamodel.DelAllConversationClearMsg
import com.prirolix.bis.common.datamodel.DelConversationOrClearMsg
import com.prirolix.bis.common.datamodel.FoldConversation
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.ConversationGroupRepo
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.service.ALL
import com.prirolix.bis.message.service.defaultList
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 消息页：会话分组标签、当前分组和多选模式。每个分组一页，页内的会话由 ConversationListViewModel 加载。
 */
class ConversationListGroupViewModel(app: Application) : BaseBisViewModel(app) {

    // 显示的会话分组
    private val _listConversationGroupList = mutableStateListOf<ConversationGroupBean>()
    /**
     * A read-only List view over the snapshot list, so Compose readers recompose on changes while
     * only this class can mutate it.
     */
    val listConversationGroupList: List<ConversationGroupBean> = _listConversationGroupList

    // 是否处于多选模式
    private val _isSelectModel = mutableStateOf(false)
    val isSelectModel: State<Boolean> = _isSelectModel

    // 全选按钮的文字
    private val _allSelect = mutableStateOf("全选")
    val allSelect: State<String> = _allSelect

    // 当前选中的分组名
    private var selectGroupName: String = ALL

    /**
     * Kept in a field so onCleared can remove this exact instance. observeForever is not tied to a
     * lifecycle, so the repo holds the observer until it is removed.
     */
    private val observer = Observer<List<ConversationGroupBean>> { groupList ->
        processGroupList(groupList)
    }

    init {
        ConversationGroupRepo.groupLiveData.observeForever(observer)

        vmScope.launch {
            // The result is not read here; whatever the repo posts reaches processGroupList
            // through the observer.
            ConversationGroupRepo.refreshGroupList()
        }

        vmScope.launch {
            // 分组未读数变化
            FlowBus.autoRemoveCollect<Any?>("Conversation-onTotalUnreadMessageCountChanged").collectLatest {
                // The event payload is ignored. Counts are re-read from ConversationRepo.unReadMap
                // each time.
                updateUnReadCount()
            }
        }

        vmScope.launch {
            // 聊天设置、名片等页面删除会话或清空聊天记录
            FlowBus.autoRemoveCollect<DelConversationOrClearMsg>("Conversation-delOrClearMsg").collect {
                // runCatching absorbs repo failures so one bad event does not end the collector.
                // refreshConversations still runs afterwards so the list shows what actually
                // changed. The delete map sends null as the group flag for the single id.
                runCatching {
                    // Delete takes precedence: when both flags are set, isClearMsg is passed into
                    // the delete call and clearHistoryMessage is not called.
                    if (it.isDelConversation) {
                        ConversationRepo.deleteListConversation(mapOf(it.conversationId to null), it.isClearMsg)
                    } else if (it.isClearMsg) {
                        ConversationRepo.clearHistoryMessage(it.conversationId)
                    }
                }
                refreshConversations()
            }
        }

        vmScope.launch {
            // 聊天设置页折叠或取消折叠会话
            FlowBus.autoRemoveCollect<FoldConversation>("Conversation-FOLD_CONVERSATION").collect {
                // A failed fold call is absorbed, and the list is still refreshed afterwards.
                runCatching { ConversationRepo.markConversationFold(it.conversationId, it.isFold) }
                refreshConversations()
            }
        }

        vmScope.launch {
            // 清空全部聊天记录：删除全部会话和消息
            FlowBus.autoRemoveCollect<DelAllConversationClearMsg>("Conversation-DEL_ALL_CLEAR_MSG").collect {
                runCatching {
                    // Example: conversations c2c_a, group_b and c2c_c give {c2c_a=false,
                    // group_b=true, c2c_c=false}. associate keeps the last value when an id
                    // repeats.
                    val ids = loadAllConversation().associate { info -> info.conversationId to info.isGroup }
                    ConversationRepo.deleteListConversation(ids, true)
                }
                refreshConversations()
            }
        }
    }

    /**
     * 只显示未隐藏的分组，保持之前选中的分组（没有时选中第一个）
     */
    private fun processGroupList(groupList: List<ConversationGroupBean>) {
        // Only hideStatus 1 counts as shown. Example: tabs A(1), B(0), C(1) with selectGroupName B
        // give showList [A, C]. B is missing, so A becomes selected and selectGroupName becomes A.
        // An empty showList leaves select null and resets the name to ALL.
        val showList = groupList.filter { it.hideStatus == 1 }
        val select = showList.firstOrNull { it.groupName == selectGroupName } ?: showList.firstOrNull()
        showList.forEach { it.isSelect.value = it == select }
        selectGroupName = select?.groupName ?: ALL
        _listConversationGroupList.clear()
        _listConversationGroupList.addAll(showList)
        updateUnReadCount()

        // 自定义分组按 IM 会话分组统计未读数，默认分组的过滤条件由 ConversationRepo 自己加入
        val customGroups = showList.map { it.groupName }.filter { it !in defaultList }
        // Launched separately so the tab list is updated without waiting for the subscription.
        vmScope.launch {
            ConversationRepo.subscribeUnreadMessageCountByFilter(customGroups)
        }
    }

    private fun updateUnReadCount() {
        _listConversationGroupList.forEach {
            // A group missing from the map counts as 0. toInt keeps only the low 32 bits of the
            // Long count.
            it.unReadCount.value = (ConversationRepo.unReadMap[it.groupName] ?: 0L).toInt()
        }
    }

    /**
     * 切换分组
     */
    fun switchConversationGroup(bean: ConversationGroupBean) {
        // Only the selection flags change; the tab list and unread counts stay as they are. The
        // stored name lets the next processGroupList keep this tab selected.
        selectGroupName = bean.groupName
        _listConversationGroupList.forEach { it.isSelect.value = it == bean }
    }

    /**
     * 打开当前分组的分组管理弹框
     */
    fun showConversationGroupManagerDialog() {
        // Does nothing when no tab is selected. The selected bean itself is sent as the event
        // payload.
        val select = _listConversationGroupList.firstOrNull { it.isSelect.value } ?: return
        vmScope.launch {
            FlowBus.emit("Conversation-onShowGroupManager", select)
        }
    }

    /**
     * 上报消息页是否可见（推送据此决定只响铃还是发通知）；可见时重新读取会话和分组未读数
     */
    fun reportPageVisible(isVisible: Boolean) {
        // If no CommonService is found, the report is skipped, but a visible page still refreshes.
        router().navigation(CommonService::class.java)?.reportConversationPageVisible(isVisible)
        if (!isVisible) return
        refreshConversations()
    }

    /**
     * 重新读取全部会话，与本地缓存比较后发出会话变化和删除事件，各分组页据此更新；再刷新分组未读数。
     */
    fun refreshConversations() {
        vmScope.launch {
            // Loads every page before touching the cache, so the cache is replaced in one pass
            // after loading finishes.
            val newList = loadAllConversation()
            val newIds = newList.map { it.conversationId }.toSet()
            // Example: the cache holds a, b and c, and the reload returns a and c. deletedIds is
            // [b], the cache becomes {a, c}, and b is removed from the fold list before the change
            // event is sent.
            val deletedIds = ConversationRepo.allConversation.keys.filter { it !in newIds }
            ConversationRepo.allConversation.clear()
            newList.forEach { ConversationRepo.allConversation[it.conversationId] = it }
            if (deletedIds.isNotEmpty()) {
                FlowBus.emit("Conversation-onConversationDeleted", deletedIds)
                ConversationGroupRepo._mFoldList.removeIf { it.conversationId in deletedIds }
            }
            FlowBus.emit("Conversation-onConversationChanged", newList.toList())
            // Re-subscribes to unread counts after each reload. Unlike processGroupList, this call
            // passes no custom group names.
            ConversationRepo.subscribeUnreadMessageCountByFilter(emptyList())
        }
    }

    /**
     * 分页读取全部会话
     */
    private suspend fun loadAllConversation(): List<ConversationInfo> {
        val list = mutableListOf<ConversationInfo>()
        // The Triple fields are used as follows: first is the next cursor, second is the finished
        // flag and third is the page. Example: 120 conversations arrive as 50, 50 and 20, and the
        // loop stops once second is true.
        var data = ConversationRepo.loadConversationAll(0L, 50)
        list.addAll(data.third)
        while (!data.second) {
            data = ConversationRepo.loadConversationAll(data.first, 50)
            list.addAll(data.third)
        }
        return list
    }

    /**
     * 进入多选模式
     */
    fun enableSelectModel() {
        _isSelectModel.value = true
    }

    /**
     * 退出多选模式，通知各页清空选择
     */
    fun exitSelectModel() {
        _isSelectModel.value = false
        // Resets the label so the next time select mode is entered, the button starts out offering
        // select-all.
        setSelectAllBtnText(false)
        vmScope.launch {
            FlowBus.emit("Home-NAV", true)
        }
    }

    /**
     * 设置全选按钮的文字
     */
    fun setSelectAllBtnText(isAllSelect: Boolean) {
        _allSelect.value = if (isAllSelect) "取消全选" else "全选"
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with observeForever in init.
        ConversationGroupRepo.groupLiveData.removeObserver(observer)
    }
}
