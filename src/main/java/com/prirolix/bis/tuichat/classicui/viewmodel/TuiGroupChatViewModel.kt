/*
 * Backs the group chat screen on top of the shared chat view model. It loads group details from
 * GroupManagerRepo into Compose State holders, derives edit rights, chat limits and group-call
 * availability from them, and then rebuilds the actions. registerEvent adds group-specific
 * listeners, each in its own child coroutine of ioScope. Admin revoke requests go straight to the
 * repo. A KtException with code 500 becomes a signal on isBlackOrDelState. getGroupInfo needs
 * chatInfo to hold a group with an id, or it does nothing.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.response.GroupInfoResponse
import com.prirolix.bis.chat.utils.ChatConfig
import com.prirolix.bis.chat.utils.ChatManager
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.http.kt.exception.KtException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import com.prirolix.api.event.model.GroupRevokeMessageInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 用于聊天界面(群聊)
 *
 */
class TuiGroupChatViewModel(override val app: Application) : TuiChatViewModel(app) {

    /**
     * Stays null until getGroupInfo has loaded the group once.
     */
    internal val _groupInfo = mutableStateOf<GroupInfoResponse?>(null)
    @JvmField
    val groupInfo: State<GroupInfoResponse?> = _groupInfo

    /**
     * True only when the loaded group reports the user can edit; false before loading.
     */
    internal val _isCanEditGroupInfo = mutableStateOf(false)
    val isCanEditGroupInfo: State<Boolean> = _isCanEditGroupInfo

    /**
     * A plain MutableSharedFlow has no replay and no buffer, so a value emitted while nobody
     * collects is dropped.
     */
    private val _isBlackOrDelState = MutableSharedFlow<Boolean>()
    val isBlackOrDelState: SharedFlow<Boolean> = _isBlackOrDelState.asSharedFlow()

    /**
     * First is whether the global limit applies to this user, second is whether the user is
     * personally limited; starts as false to false.
     */
    internal val _isLimitChat: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData(false to false)
    val isLimitChat: LiveData<Pair<Boolean, Boolean>> = _isLimitChat

    private val _getMemberListSuccess = MutableSharedFlow<Boolean>()
    @JvmField
    val getMemberListSuccess: SharedFlow<Boolean> = _getMemberListSuccess.asSharedFlow()

    /**
     * Carries the revoking user's id and the last message sequence; see revokeMemberAllMsgHandler
     * for when it fires.
     */
    internal val _revokeMemberAllMsg = MutableSharedFlow<Pair<String, Long>>()
    @JvmField
    val revokeMemberAllMsg: SharedFlow<Pair<String, Long>> = _revokeMemberAllMsg.asSharedFlow()

    /**
     * Starts as an empty string rather than null, so screens read "" until getGroupInfo replaces
     * it with info.groupNotice.
     */
    internal val _groupNotice = mutableStateOf<String?>("")
    val groupNotice: State<String?> = _groupNotice

    /**
     * Stays false until getGroupInfo copies enableGroupCall() from the loaded group.
     */
    override var enableCall: Boolean = false

    fun getGroupInfo() {
        val groupInfo = super.chatInfo.value ?: return
        val groupId = groupInfo.id ?: return
        vmScope.launch {
            val info = GroupManagerRepo.getGroupInfo(groupId)
            // The background is stored per group id from the user's own member record, which may
            // be absent.
            ChatConfig.setChatBackground(groupId, info.selfMember?.bakcgroundImage)
            _groupInfo.value = info
            _groupNotice.value = info.groupNotice
            _isCanEditGroupInfo.value = info.isCanEdit()
            // The limit pair is only rewritten when selfMember is present; otherwise the previous
            // pair stays. Example: canEdit false, globalLimit true, meLimit false gives true to
            // false, while an editor always gets false as the first value.
            if (info.selfMember != null) {
                _isLimitChat.value =
                    (!info.isCanEdit() && info.isGlobalLimit()) to info.isMeLimit()
            }
            enableCall = info.enableGroupCall()
            // Runs after enableCall is set, so the rebuilt actions see the new call flag.
            assembleActions(true)
        }
    }

    override fun isOverErrorProcess() = true

    /**
     * 群公告详情
     */
    fun toGroupNoticeActivity() {
        // Does nothing until group info has loaded; the notice and edit flag come from this view
        // model's own State, not from the response.
        groupInfo.value?.apply {
            router()
                .build("/chat/GroupNoticeActivity")
                .withString("id", groupNumber)
                .withString("notice", this@TuiGroupChatViewModel.groupNotice.value)
                .withBoolean("canEditGroupInfo", this@TuiGroupChatViewModel.isCanEditGroupInfo.value)
                .navigation()
        }
    }

    /**
     * 群成员点击
     */
    fun toCardGroupPage(wtId: String) {
        // Before loading it falls back to an empty group id, non-security mode and identity 1. If
        // userService is null, no call is made.
        userService?.toGroupUserCard(
            wtId, chatInfo.value?.id ?: "", groupInfo.value?.isSecurity() ?: false,
            groupInfo.value?.selfMember?.identity ?: 1, 5
        )
    }

    /**
     * 管理员撤回群成员单条消息
     */
    fun adminRevokeSingleMsg(groupId: String, memberId: String, msgSeq: Long) {
        // Fire-and-forget: the repo result is not read here, so the screen gets no success signal
        // from this call.
        vmScope.launch {
            GroupManagerRepo.adminRevokeSingleMsg(groupId, memberId, msgSeq)
        }
    }

    /**
     * 管理员撤回群成员所有消息
     */
    fun adminRevokeAllMsg(groupId: String, memberId: String, lastMsgSeq: Long) {
        vmScope.launch {
            GroupManagerRepo.adminRevokeAllMsg(groupId, memberId, lastMsgSeq)
        }
    }

    override fun registerEvent() {
        // The base listeners are registered first, then group change listening is started before
        // the group collectors attach.
        super.registerEvent()
        ChatManager.listenGroupChanges()
        // Collecting suspends, so each handler gets its own child launch; running them in sequence
        // would let one long-lived collector hold back every handler after it.
        ioScope.launch {
            // Group name changes update the current chat's name
            launch {
                registerEventHandler1 { info: GroupChangeInfo ->
                    val groupId = info.groupId
                    val orNull = _chatInfo.value
                    // Only the chat currently open is renamed; events for other groups are
                    // ignored.
                    if (orNull != null && orNull.id == groupId) {
                        orNull.chatName = info.content
                    }
                }
            }
            launch { registerEventHandler2(this@TuiGroupChatViewModel) }
            launch { registerEventHandler3(this@TuiGroupChatViewModel) }
            launch { registerEventHandler4(this@TuiGroupChatViewModel) }
            launch { registerEventHandler5(this@TuiGroupChatViewModel) }
            launch { registerEventHandler6(this@TuiGroupChatViewModel) }
            launch { registerEventHandler7(this@TuiGroupChatViewModel) }
            launch { registerEventHandler8(this@TuiGroupChatViewModel) }
            launch { registerEventHandler9(this@TuiGroupChatViewModel) }
            launch { registerEventHandler10(this@TuiGroupChatViewModel) }
            launch { registerEventHandler11(this@TuiGroupChatViewModel) }
            launch { registerEventHandler12(this@TuiGroupChatViewModel) }
            launch { registerEventHandler13(this@TuiGroupChatViewModel) }
        }
    }

    override fun processError(throwable: Throwable) {
        super.processError(throwable)
        if (throwable is KtException) {
            // Only code 500 is mapped to the black-or-deleted signal; other errors get just the
            // base handling.
            if (throwable.errorCode == 500) {
                // emit is a suspend call, so it needs a coroutine even though processError itself
                // is not suspending.
                vmScope.launch {
                    _isBlackOrDelState.emit(true)
                }
            }
        }
    }
}

/** 管理员撤回成员全部消息的事件 */
internal const val GROUP_REVOKE_MEMBER_ALL_MSG = "Group-GroupAdminRevokeMemberAllMsg"

/** 群名修改成功：由 handler 处理 */
internal suspend fun registerEventHandler1(handler: suspend (GroupChangeInfo) -> Unit) {
    // collectLatest cancels a still-running handler call when a newer rename event arrives.
    FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyGroupNameSuccess").collectLatest(handler)
}

/**
 * These thin wrappers give registerEvent one uniform suspend call per listener, all taking this
 * view model.
 */
internal suspend fun registerEventHandler2(model: TuiGroupChatViewModel) = BannedSwitchCollector(model).collect()
internal suspend fun registerEventHandler3(model: TuiGroupChatViewModel) = GroupAvatarCollector(model).collect()
internal suspend fun registerEventHandler4(model: TuiGroupChatViewModel) = GroupNoticeCollector(model).collect()
internal suspend fun registerEventHandler5(model: TuiGroupChatViewModel) = GroupRemarkCollector(model).collect()
internal suspend fun registerEventHandler6(model: TuiGroupChatViewModel) = model.observeGroupCallSwitch()
internal suspend fun registerEventHandler7(model: TuiGroupChatViewModel) = model.observeRefreshGroupInfo()
internal suspend fun registerEventHandler8(model: TuiGroupChatViewModel) = model.observeRefreshGroupManger()
internal suspend fun registerEventHandler9(model: TuiGroupChatViewModel) = model.observeRevokeMemberAllMsg()
internal suspend fun registerEventHandler10(model: TuiGroupChatViewModel) = model.collectGroupDelete()
internal suspend fun registerEventHandler11(model: TuiGroupChatViewModel) = model.collectGroupExit()
internal suspend fun registerEventHandler12(model: TuiGroupChatViewModel) = model.collectMemberProtectSwitch()
internal suspend fun registerEventHandler13(model: TuiGroupChatViewModel) = model.collectUserBannedLimitUnLimit()

/**
 * 群名修改成功：是当前群时更新会话名
 */
internal fun modifyGroupNameSuccessHandler(model: TuiGroupChatViewModel): suspend (GroupChangeInfo) -> Unit = { info ->
    val chatInfo = model._chatInfo.value
    if (chatInfo != null && chatInfo.id == info.groupId) {
        // Applies the same current-chat id check as the inline handler in registerEvent.
        chatInfo.chatName = info.content
    }
}

/**
 * 管理员撤回成员全部消息：是当前群且撤回的是自己时通知界面
 */
internal fun TuiGroupChatViewModel.revokeMemberAllMsgHandler(): suspend (GroupRevokeMessageInfo) -> Unit = {
    if (_chatInfo.value?.id == it.groupId && it.receiveUserId == selfId) {
        // The emit is only reached when the event is for the open group and targets this user, so
        // other members' revocations never reach the screen.
        _revokeMemberAllMsg.emit(Pair(it.revokeUserId, it.lastMessageSequence))
    }
}
