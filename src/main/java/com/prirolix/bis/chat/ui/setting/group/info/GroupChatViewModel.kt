/*
 * Backs the group settings screen. enterSetting stores the group id, then loads the group info and
 * the matching chat conversation and copies both into Compose state, which the screen reads
 * through read-only State views. The loaded group info lives in a companion-level state shared by
 * every instance, and the switch update classes in this package change it directly. Actions call
 * the repositories, then update local state and broadcast FlowBus events; navigation methods pass
 * current values to other routed screens. Event listeners start once, at construction, on the IO
 * scope.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuicore.TUICore
import com.prirolix.api.account.AccountService
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.response.GroupChatMember
import com.prirolix.bis.chat.repo.response.GroupInfoResponse
import com.prirolix.bis.common.datamodel.DelConversationOrClearMsg
import com.prirolix.bis.common.datamodel.FoldConversation
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class GroupChatViewModel(app: Application) : BaseBisViewModel(app) {

    companion object {
        /**
         * Held in the companion, so there is one value for the whole process rather than one per
         * instance; exitSetting resets it to null, and the switch update classes change fields of
         * the held object in place.
         */
        var _groupInfo: MutableState<GroupInfoResponse?> = mutableStateOf<GroupInfoResponse?>(null)
        val groupInfo: State<GroupInfoResponse?> = _groupInfo
    }

    /**
     * Filled by router().inject(this) in init; while it stays null, toCardGroupPage does nothing.
     */
    @Autowired
    @JvmField
    var userService: AccountService?=null

    /**
     * Set by enterSetting before the first load; every repository call, conversation id and bus
     * event in this class is built from it.
     */
    var groupId = ""

    fun enterSetting(groupNumber: String) {
        // Assigned before the launch so that getGroupInfo, which reads groupId, loads the new
        // group.
        groupId = groupNumber
        getVMScope().launch {
            getGroupInfo()
        }
    }

    fun exitSetting() {
        // After this, the navigation methods guarded by groupInfo.value do nothing until the next
        // load.
        _groupInfo.value =null
    }


    fun refreshGroupInfo() {
        getVMScope().launch {
            getGroupInfo()
        }
    }

    private var _isOwner: MutableState<Boolean> = mutableStateOf(false)
    val isOwner: State<Boolean> = _isOwner

    private var _groupMemberListInfo: SnapshotStateList<GroupChatMember> = mutableStateListOf<GroupChatMember>()
    val groupMemberListInfo: List<GroupChatMember> = _groupMemberListInfo

    private var _isCanEditGroupInfo: MutableState<Boolean> = mutableStateOf(false)
    val isCanEditGroupInfo: State<Boolean> = _isCanEditGroupInfo


    private var _inviteSwitch: MutableState<Boolean> = mutableStateOf(false)
    val inviteSwitch: State<Boolean> = _inviteSwitch

    /** 群名称*/
    internal var _isShowGroupName: MutableState<String> = mutableStateOf("")
    val showGroupName: State<String> = _isShowGroupName

    /** 群 head*/
    internal var _groupAvatar: MutableState<String?> = mutableStateOf<String?>(null)
    val groupAvatar: State<String?> = _groupAvatar

    /** 群 num*/
    private var _groupNumber: MutableState<String> = mutableStateOf("")
    val groupNumber: State<String> = _groupNumber

    /** 群通知 */
    internal var _groupAnnouncement: MutableState<String> = mutableStateOf("")
    val groupAnnouncement: State<String> = _groupAnnouncement


    /** 群 备注*/
    internal var _groupRemark: MutableState<String> = mutableStateOf("")
    val groupRemark: State<String> = _groupRemark


    /** 群 昵称*/
    internal var _nickName: MutableState<String> = mutableStateOf("")
    val nickName: State<String> = _nickName


    /** 是否置顶 */
    private var _isTop: MutableState<Boolean> = mutableStateOf(false)
    val top: State<Boolean> = _isTop

    /** 消息免打扰 */
    internal var _doNotDisturb: MutableState<Boolean> = mutableStateOf(false)
    /**
     * _doNotDisturb is internal so that DoNotDisturbUpdater can write it after its repository
     * call.
     */
    val doNotDisturb: State<Boolean> = _doNotDisturb


    /** 消息折叠 */
    internal var _fold: MutableState<Boolean> = mutableStateOf(false)
    /**
     * _fold is also written by setFold, after its fold event has been emitted.
     */
    val fold: State<Boolean> = _fold


    /** 是否删除 确认框 */
    private val _isShowDel: MutableState<Boolean> = mutableStateOf(false)
    val showDel: State<Boolean> = _isShowDel


    /** 是否删除群确认框 */
    private val _isShowDelGroup: MutableState<Boolean> = mutableStateOf(false)
    val showDelGroup: State<Boolean> = _isShowDelGroup


    /** 是否退出群 确认框 */
    private val _isExitGroup: MutableState<Boolean> = mutableStateOf(false)
    val exitGroup: State<Boolean> = _isExitGroup


    /**
     * Internal so that ConfirmInviteSwitchUpdate can recompute it when the switch changes;
     * otherwise it is set from canShowGroupQR() on each load.
     */
    internal val _canShowQr: MutableState<Boolean> = mutableStateOf(false)
    val canShowQr: State<Boolean> = _canShowQr

    init {
        // Fills @Autowired fields such as userService, so it must run before anything reads them.
        router().inject(this)
        // Listeners start once per instance, as soon as it is created, and do not wait for
        // enterSetting.
        registerEvent()
    }



    /** 置顶 */
    fun setConversationTop(isTop: Boolean) {
        getVMScope().launch {
            // The local pin state and the Group-GroupTopChanged event follow only after this call
            // returns; if it throws, the coroutine ends and neither happens.
            ChatRepo.setConversationTop(true, groupId, isTop)
            _isTop.value = isTop
            FlowBus.emit("Group-GroupTopChanged", Unit)
        }
    }


    /** 消息免打扰 */
    fun setDoNotDisturb(value: Boolean) {
        getVMScope().launch {
            // Runs the repository call, the state update and a possible unfold, in that order.
            DoNotDisturbUpdater(groupId, value, this@GroupChatViewModel).update()
        }
    }


    /** 确认弹窗 取消 */
    fun dismissConfirmDialog() {
        _isShowDel.value = false
    }

    /** 确认弹窗 取消 */
    fun dismissGroupConfirmDialog() {
        _isShowDelGroup.value = false
    }


    /** 显示确认弹窗 */
    fun showDelMessageDialog() {
        _isShowDel.value = true
    }


    /**清除消息 */
    fun clearMessage() {
        getVMScope().launch {
            // Hidden before the suspending clear, so the dialog closes at once.
            _isShowDel.value = false
            ChatRepo.clearGroupHistoryMessage(groupId)
            val contactMap = HashMap<String, Any>()
            contactMap["groupId"] = groupId
            // Notifies TUICore listeners, passing the cleared group's id under the key groupId.
            TUICore.notifyEvent("eventGroup", "eventSubKeyGroupClearMessage", contactMap)
        }
    }

    /** 跳转 设置页面*/
    fun toSettingPageActivity() {
        router().build("/chat/settingBG")
            .withString("id", groupId)
            .withInt("type", 2)
            .navigation()
    }


    /**
     * Loads the group info first and then the conversation, and writes state only after both
     * fetches finish. Example: an owner whose group does not allow invites still gets inviteSwitch
     * true, because the flag is owner OR can-invite; a member with no selfMember entry gets an
     * empty remark and nickname.
     */
    private suspend fun getGroupInfo():GroupInfoResponse{
        val groupInfoLocal = GroupManagerRepo.getGroupInfo(groupId)

        val conversation = getConversation()
        _groupInfo.value = groupInfoLocal
        groupInfo.value?.let {
            _inviteSwitch.value = it.isOwnerGroup() || it.isCanInvite()
            _isShowGroupName.value = it.groupName
            _groupAnnouncement.value = it.groupNotice
            _groupAvatar.value = it.groupAvatar
            _groupNumber.value = it.groupNumber
            _groupRemark.value = it.selfMember?.groupNameRemark ?: ""
            _nickName.value = it.selfMember?.groupNickname ?: ""
            _isCanEditGroupInfo.value = it.isCanEdit()

            _isOwner.value = it.isOwnerGroup()

            _canShowQr.value = it.canShowGroupQR()
        }
        // A null conversation leaves pin, do-not-disturb and fold at their previous values rather
        // than resetting them.
        conversation?.let {
            _isTop.value = it.isPinned
            _doNotDisturb.value = it.isDoNotDisturb()
            _fold.value = it.isFold()
        }
        // Cleared and refilled rather than replaced, so the exposed groupMemberListInfo keeps
        // pointing at the same list.
        _groupMemberListInfo.clear()
        _groupMemberListInfo.addAll(groupInfoLocal.groupchatMemberList)
        return groupInfoLocal
    }


    /** 跳转 删除群成员*/
    fun toSubMemberActivity() {
        router().build("/chat/DeleteGroupMemberListActivity")
            .withString("id", groupId)
            .navigation()
    }

    /** 跳转 增加群成员*/
    fun toAddMemberActivity() {
        router().build("/chat/GroupInviteFriendActivity")
            .withString("id", groupId)
            .navigation()
    }

    /** 跳转 查看群成员*/
    fun toMemberPageActivity() {
        // As in the other navigation methods guarded this way, nothing happens while no group info
        // is loaded; the id extra is the group number, not groupId.
        groupInfo.value?.let {
            router().build("/chat/MemberListActivity")
                .withString("id", it.groupNumber)
                .withInt("data", 4)
                .navigation()
        }
    }

    /** 跳转 群二维码*/
    fun toShowGroupQR() {
        groupInfo.value?.let {
            router().build("/chat/GroupQrCodeActivity")
                .withString("id", it.groupNumber)
                .withString("name", it.groupName)
                .withString("face", it.groupAvatar)
                .withString("qrcode", it.qrcode)
                .navigation()
        }
    }

    /** 跳转 群名称*/
    fun toGroupNameActivity() {
        groupInfo.value?.let {
            router().build("/chat/GroupNameActivity")
                .withString("id", it.groupNumber)
                .withString("name", it.groupName)
                .navigation()
        }
    }

    /** 跳转 群头像*/
    fun toGroupAvatarActivity() {
        groupInfo.value?.let {
            router().build("/chat/GroupAvatarActivity")
                .withString("id", it.groupNumber)
                .withString("face", it.groupAvatar)
                .navigation()
        }
    }

    /** 跳转 群公告*/
    fun toGroupNoticeActivity() {
        groupInfo.value?.let {
            // Notice text and edit permission come from this view model's state rather than from
            // the info object, so any later writes to that state are what gets passed.
            router().build("/chat/GroupNoticeActivity")
                .withString("id", it.groupNumber)
                .withString("notice", groupAnnouncement.value)
                .withBoolean("canEditGroupInfo", isCanEditGroupInfo.value)
                .navigation()
        }
    }

    /** 跳转 群昵称*/
    fun toGroupNicknameActivity() {
        groupInfo.value?.let {
            router().build("/chat/GroupNicknameActivity")
                .withString("id", it.groupNumber)
                .withString("nickname", nickName.value)
                .navigation()
        }
    }

    /** 跳转 群备注*/
    fun toGroupRemarkActivity() {
        groupInfo.value?.let {
            router().build("/chat/GroupRemarkActivity")
                .withString("id", it.groupNumber)
                .withString("remark", groupRemark.value)
                .navigation()
        }
    }


    private suspend fun getConversation(): V2TIMConversation? {
        // Conversation ids take the form group_ followed by the group id; deleteConversation and
        // setFold build the same form.
        return ChatRepo.getConversation("group_${groupId}")
    }


    /** 举报*/
    fun reportUser() {
        groupInfo.value?.let {
            router().build("/chat/GroupReportActivity")
                .withString("id", it.groupNumber)
                .navigation()
        }
    }

    /** 管理员设置页面*/
    fun toManagerPage() {
        // Not guarded like the other navigation methods: with no info loaded, the serializable
        // extra is null.
        router().build("/chat/GroupManagerActivity")
            .withSerializable("groupInfo", groupInfo.value)
            .navigation()
    }

    private fun registerEvent() {
        // Each listener gets its own child coroutine, so a listener that suspends while collecting
        // does not stop the ones after it from starting.
        getIOScope().launch {
            launch {
                registerEvent1_1(this)
            }
            launch {
                registerEvent1_2(this)
            }
            launch {
                GroupNicknameChangeCollector(this@GroupChatViewModel).collect(this)
            }
            launch {
                GroupRemarkChangeCollector(this@GroupChatViewModel).collect(this)
            }
            launch {
                GroupNoticeChangeCollector(this@GroupChatViewModel).collect(this)
            }
            launch {
                BannedSwitchChangeCollector(this@GroupChatViewModel).collect(this)
            }

            launch {
                InviteSwitchChangeCollector(this@GroupChatViewModel).collect(this)
            }

            launch {
                ConfirmInviteSwitchListener(this@GroupChatViewModel).listen()
            }

            launch {
                MemberProtectSwitchListener(this@GroupChatViewModel).listen()
            }
            launch {
                registerEvent1_10(this)
            }
            launch {
                registerEvent1_11(this)
            }
        }

    }


    /** 退群弹窗 */
    fun dismissExitGroupDialog() {
        _isExitGroup.value = false
    }



    /**删除群 */
    fun deleteGroup() {
        getVMScope().launch {
            // Loading covers the repository call, the conversation removal and the Group-del
            // broadcast; the activity is finished only after all of them.
            showLoading()
            GroupManagerRepo.deleteGroup(groupId)
            deleteConversation(true)
            FlowBus.emit("Group-del", GroupChangeInfo(groupId))
            dismissLoading()
            destroyActivity()
        }
    }


    /** 显示解散群弹窗 */
    fun showConfirmDelGroup() {
        _isShowDelGroup.value = true
    }

    /**显示退群弹窗 */
    fun showExitGroupDialog() {
        _isExitGroup.value = true
    }


    /**退出群 */
    fun exitGroup() {
        // Closes the confirm dialog right away, before the suspending work starts.
        _isExitGroup.value = false
        getVMScope().launch {
            showLoading()
            GroupManagerRepo.exitGroup(groupId)
            deleteConversation(true)
            FlowBus.emit("Group-exit", GroupChangeInfo(groupId))
            dismissLoading()
            destroyActivity()
        }
    }

    /**
     * Removes the conversation by broadcasting a DelConversationOrClearMsg event rather than by
     * calling a repository; isDeleteMessage is passed through as its third field.
     */
    private suspend fun deleteConversation(isDeleteMessage: Boolean) {
        // 删除聊天列表的消息
        val conversationID = "group_$groupId"
        val conversationMap = mapOf(conversationID to true)

        FlowBus.emit("Conversation-delOrClearMsg", DelConversationOrClearMsg(conversationID,true, isDeleteMessage))
    }

    fun setFold(it: Boolean) {
        getIOScope().launch {
            // The fold event goes out before _fold is updated, so the local state changes only
            // once emit returns.
            FlowBus.emit("Conversation-FOLD_CONVERSATION", FoldConversation(
                "group_$groupId",
                it
            ))
            _fold.value = it
        }
    }

    /**
     * When no info is loaded, isSecurity defaults to false and identity defaults to 1.
     */
    fun toCardGroupPage(member: GroupChatMember) {
        userService?.let {
            it.toGroupUserCard(
                member.wtId, groupId,
                groupInfo.value?.isSecurity() ?: false,
                groupInfo.value?.selfMember?.identity ?: 1,
                5
            )
        }
    }


}

/**
 * Only a receive option of exactly 2 counts as do-not-disturb; any other value, and a null
 * conversation, give false.
 */
fun V2TIMConversation?.isDoNotDisturb(): Boolean {
    if (this == null) {
        return false
    }
    return recvOpt == 2
}

/**
 * True only when the conversation's mark list contains the fold mark; a null conversation gives
 * false.
 */
fun V2TIMConversation?.isFold(): Boolean {
    if (this == null) {
        return false
    }
    return markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD)
}
