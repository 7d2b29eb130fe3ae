/*
 * Holds the contacts home state: five fixed top entries whose badge counts are Compose state, and
 * a friend list grouped by initial. On creation it loads the friends from FriendUserRepo, fetches
 * the unread friend-request count from ContactsRepo and subscribes to FlowBus keys. Friend-change
 * keys rerun the friend load, the request-refresh key reruns the count, and the group-notification
 * key writes its counts straight into the third entry. The entries and the list are read by the UI
 * and are written only from coroutines in vmScope.
 */
package com.prirolix.bis.contacts.ui.list

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.prirolix.api.contacts.IndexListBean
import com.prirolix.api.contacts.groupAndSortBeans
import com.prirolix.bis.common.datamodel.FriendUserInfo
import com.prirolix.bis.common.repo.FriendUserRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.common.websocket.GroupNotify
import com.prirolix.bis.contacts.R
import com.prirolix.bis.contacts.model.ContactsTopBean
import com.prirolix.bis.contacts.repo.ContactsRepo
import com.prirolix.bis.message.R as MessageR
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 通讯录首页：顶部入口、按首字母分组的好友列表
 */
class ContactsViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * 顶部入口：新的朋友、群聊、群通知、群发助手、标签
     */
    val list: List<ContactsTopBean> = listOf(
        ContactsTopBean(1, R.drawable.contacts_list_add_friend, R.string.contacts_new_fried),
        ContactsTopBean(2, R.drawable.contacts_list_group, R.string.contacts_list_group),
        ContactsTopBean(3, R.drawable.contacts_list_group_notice, MessageR.string.message_group_notify),
        ContactsTopBean(4, R.drawable.contacts_list_send_group_msg, R.string.contacts_send_group_msg),
        ContactsTopBean(5, R.drawable.contacts_list_tag, R.string.contacts_tag),
    )

    /**
     * 好友列表，按首字母分组
     */
    private val _friedList = mutableStateListOf<IndexListBean>()
    /**
     * Typed as a read-only List over the same snapshot list, so the UI recomposes on changes while
     * only this class adds or removes items.
     */
    val friedList: List<IndexListBean> = _friedList

    private val _isShowDelFriedDialog = mutableStateOf(false)
    val isShowDelFriedDialog: State<Boolean> = _isShowDelFriedDialog

    /**
     * init comes after the property declarations, so list and _friedList already exist when these
     * calls start writing to them.
     */
    init {
        getFriendList()
        refreshRequestNumber()
        registerEvent()
    }

    /**
     * 从 IM 拉取好友列表并分组
     */
    fun getFriendList() {
        vmScope.launch {
            val friends = FriendUserRepo.getFriendList().map { FriendUserInfo(it) }
            // groupAndSortBeans returns a pair and only the grouped list is kept. toSet first
            // drops friends that are equal as FriendUserInfo.
            val (_, listGroup) = friends.toSet().groupAndSortBeans()
            // Replaces the whole content, so a repeated fetch never appends a second copy of the
            // friends.
            _friedList.clear()
            _friedList.addAll(listGroup)
        }
    }

    /**
     * 刷新“新的朋友”的未读申请数
     */
    private fun refreshRequestNumber() {
        vmScope.launch {
            // Index 0 is the entry with pos 1. Reordering list would put the count on another
            // entry.
            list[0].messageNum.intValue = ContactsRepo.getUnreadRequestCount()
        }
    }

    /**
     * 关闭解除好友弹窗
     */
    fun dismissDelFriend() {
        _isShowDelFriedDialog.value = false
    }

    private fun registerEvent() {
        vmScope.launch {
            // Each collector gets its own child launch because a collect suspends for as long as
            // its flow stays open. In one coroutine, the second collect would never start.
            launch {
                // collectLatest would cancel a still-running body on a new event. Here the body
                // only launches in vmScope and returns at once, so every event starts its own
                // request.
                FlowBus.autoRemoveCollect<Any?>("FriendRelationShip-Friend-Request-Number-Refresh").collectLatest {
                    refreshRequestNumber()
                }
            }
            launch {
                // 群通知各类未读数，来自 WebSocket
                FlowBus.autoRemoveCollect<GroupNotify>("Group-GROUP_NOTIFICATION_COUNT").collectLatest {
                    // Index 2 is the entry with pos 3. groupNotify keeps the per-kind counts, and
                    // the badge shows their sum from getTotalUnread.
                    list[2].groupNotify.value = it
                    list[2].messageNum.intValue = it.getTotalUnread()
                }
            }
            // 好友增删或资料变化时重新拉取列表
            listOf(
                "FriendRelationShip-FriendListAdded",
                "FriendRelationShip-FriendListDeleted",
                "FriendRelationShip-FriendInfoChanged"
            ).forEach { key ->
                launch {
                    FlowBus.autoRemoveCollect<Any?>(key).collectLatest { getFriendList() }
                }
            }
        }
    }
}
