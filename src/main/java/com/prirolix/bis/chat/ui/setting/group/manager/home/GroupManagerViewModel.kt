/*
 * Backs a group-management settings screen. loadGroupInfo reads the group from
 * GroupChatViewModel's shared state and turns its numeric switches into Compose toggle and choice
 * state. Each change handler sends an edit request through GroupManagerRepo, then updates local
 * state, writes the new value into the shared group object and emits a FlowBus event under a topic
 * string. The init block collects FlowBus events from other screens to update the join level, mute
 * list and welcome message, or to close the screen. loadGroupInfo must run before the handlers,
 * because they read groupInfo and groupId.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.prirolix.api.account.AccountService
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.EditGroupInfoReq
import com.prirolix.bis.chat.repo.req.LimitTalkReq
import com.prirolix.bis.chat.repo.response.GroupChatMember
import com.prirolix.bis.chat.repo.response.GroupInfoResponse
import com.prirolix.bis.chat.ui.setting.group.info.GroupChatViewModel
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GroupManagerViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * Set during construction by the ARouter injection started in the first init block.
     */
    @JvmField
    var userService: AccountService? = null

    /**
     * 开关状态
     */
    private val _commonOpen = mutableStateOf(false)//默认关闭
    /**
     * Holds "A" when confirminviteSwitch is 0, "B" when it is 1 and "0" when it is 2, the off
     * state.
     */
    private val _selectGroupModel = mutableStateOf("")
    val commonOpen: State<Boolean> = _commonOpen
    val selectGroupModel: State<String> = _selectGroupModel

    /**
     * 邀请开关状态
     */
    private val _inviteOpen = mutableStateOf(false)//默认关闭
    /**
     * Uses the same mapping as _selectGroupModel, but for inviteSwitch: 0 gives "A", 1 gives "B"
     * and 2 gives "0".
     */
    private val _inviteModel = mutableStateOf("")
    val inviteOpen: State<Boolean> = _inviteOpen
    val inviteModel: State<String> = _inviteModel

    /**
     * 成员保护开关
     */
    private val _isOpenMemberSecurity = mutableStateOf(false)
    val isOpenMemberSecurity: State<Boolean> = _isOpenMemberSecurity

    /**
     * 群语音开关
     */
    private val _enableGroupCall = mutableStateOf(false)
    val enableGroupCall: State<Boolean> = _enableGroupCall

    /**
     * 群欢迎语
     */
    private val _welcomeLanguage = mutableStateOf("未设置")
    /**
     * loadGroupInfo falls back to this same placeholder when the group's welcome message is empty.
     */
    val welcomeLanguage: State<String> = _welcomeLanguage

    /**
     * 是否开启入群聊天
     */
    private val _limitChat = mutableStateOf(false)
    val limitChat: State<Boolean> = _limitChat

    /**
     * 群入群等级
     */
    private val _limitHint = mutableStateOf("")
    /**
     * Always filled through joinGroupLimitLevel, so it holds either "Lv.n" or the no-limit text.
     */
    val limitHint: State<String> = _limitHint

    /**
     * 禁言列表
     */
    private var _limitTalkList = mutableStateListOf<GroupChatMember>()
    /**
     * A snapshot state list, so Compose readers recompose when getLimitChatList refills it or
     * del2LimitTalkList removes an entry.
     */
    val limitTalkList: List<GroupChatMember> = _limitTalkList

    init {
        // Injection sets userService through the generated
        // GroupManagerViewModel$$ARouter$$Autowired class.
        router().inject(this)
    }

    /**
     * 是否显示删除对话框
     */
    private val _isShowDel = mutableStateOf(false)
    val showDel: State<Boolean> = _isShowDel

    /**
     * Assigned in loadGroupInfo; the event filters, the mute-list fetch and the unmute request all
     * use it.
     */
    var groupId = ""


    /**
     * After loading, this holds the same object as GroupChatViewModel.groupInfo, so field writes
     * such as confirminviteSwitch are also visible through that shared state.
     */
    private val _groupInfo = mutableStateOf<GroupInfoResponse?>(null)
    val groupInfo: State<GroupInfoResponse?> = _groupInfo

    // 监听群相关事件
    init {
        // Each child coroutine collects one topic; collectLatest cancels unfinished handling of an
        // event when a newer one arrives.
        getVMScope().launch {
            // 加入群级别改变
            launch {
                FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-joinGroupLevelChange").collectLatest {
                    // Matches on groupInfo's groupNumber rather than groupId; after loadGroupInfo
                    // the two are equal.
                    if (groupInfo.value?.groupNumber == it.groupId) {
                        _limitHint.value = joinGroupLimitLevel(it.state)
                        // Writing the new level into the shared object means
                        // toJoinGroupLimitLevelPage passes it on; for example, state 3 makes the
                        // hint "Lv.3".
                        groupInfo.value?.limitLevel = it.state
                    }
                }
            }
            // flowbus 限制聊天
            launch {
                FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-refreshGroupInfo").collectLatest {
                    if (it.groupId == groupId) {
                        // Reloads the whole mute list from the server instead of applying a
                        // change.
                        getLimitChatList()
                    }
                }
            }


            launch {
                FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-modifyWelcomeSuccess").collectLatest {


                    if (groupId == it.groupId) {
                        // Updates both the shared group info and this screen's text, so both
                        // screens show the new message.
                        GroupChatViewModel._groupInfo.value?.groupWelcomeMsg = it.content
                        _welcomeLanguage.value = it.content

                    }


                }
            }


            launch {
                FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-GroupTransferSuccess").collectLatest {
                    if (groupId == it.groupId) {
                        // Closes the screen when a transfer-success event for this group arrives.
                        destroyActivity()
                    }
                }
            }
        }
    }


    fun loadGroupInfo() {
        // Returns without changes when no shared group info exists, so every state keeps its
        // default.
        val _info = GroupChatViewModel.groupInfo.value ?: return
        groupId = _info.groupNumber
        _groupInfo.value = GroupChatViewModel.groupInfo.value
        // The mute list loads in its own coroutine; the switch mapping below runs without waiting
        // for it.
        getVMScope().launch {
            getLimitChatList()
        }
        // Any value other than 0, 1 or 2 leaves the previous toggle and choice unchanged; the same
        // holds for inviteSwitch below.
        when (_info.confirminviteSwitch) {
            0 -> {
                _commonOpen.value = true
                _selectGroupModel.value = "A"
            }

            1 -> {
                _commonOpen.value = true
                _selectGroupModel.value = "B"
            }

            2 -> {
                _commonOpen.value = false
                _selectGroupModel.value = "0"
            }
        }

        when (_info.inviteSwitch) {
            0 -> {
                _inviteOpen.value = true
                _inviteModel.value = "A"
            }

            1 -> {
                _inviteOpen.value = true
                _inviteModel.value = "B"
            }

            2 -> {
                _inviteOpen.value = false
                _inviteModel.value = "0"
            }
        }
        // Only 1 counts as on; any other value shows the switch off.
        _limitChat.value = _info.bannedSwitch == 1
        _isOpenMemberSecurity.value = _info.memberProtectSwitch == 1

        _enableGroupCall.value = _info.enableGroupCall()

        _limitHint.value = joinGroupLimitLevel(_info.limitLevel)

        _welcomeLanguage.value = _info.groupWelcomeMsg.ifEmpty { "未设置" }
    }

    private fun joinGroupLimitLevel(limitLevel: Int): String {

        // For example, 5 gives "Lv.5", while 0 or any negative value gives the no-limit text.
        return if (limitLevel > 0) "Lv.$limitLevel" else "无限制"

    }


    /**
     * 关闭对话框
     */
    fun dismissConfirmDialog() {
        _isShowDel.value = false
    }

    /**
     * 普通群动作修改
     */

    fun onCommonGroupChange(isOpen: Boolean) {
        // Unlike the later handlers, loading is shown before the coroutine starts rather than
        // inside it.
        showLoading()
        getVMScope().launch {
            // Turning the switch on always sends 0, mode "A", whatever mode was chosen before;
            // turning it off sends 2.
            val model = when (isOpen) {
                true -> 0
                false -> 2
            }

            // Local state changes only after this request returns, so the UI reflects the server
            // call rather than the tap itself.
            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(
                    groupNumber = groupInfo.value?.groupNumber ?: "",
                    confirminviteSwitch = model
                )
            )
            when (isOpen) {
                true -> _selectGroupModel.value = "A"
                false -> _selectGroupModel.value = "0"
            }
            _commonOpen.value = isOpen
            groupInfo.value?.confirminviteSwitch = model

            // Tells other screens the new numeric value for this group.
            FlowBus.emit(
                "Group-confirmInviteSwitch", GroupChangeInfo(
                    groupId = groupId,
                    state = model
                )
            )

            dismissLoading()
        }

    }


    fun onCommonGroupSelectModel(it: String) {
        showLoading()
        getVMScope().launch {
            // Any value other than "A" is sent as 1, the "B" mode.
            val model = when (it) {
                "A" -> 0
                else -> 1
            }

            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(
                    groupNumber = groupInfo.value?.groupNumber ?: "",
                    confirminviteSwitch = model
                )
            )
            // Stores the caller's string as given, so any non-"A" value shows as that string while
            // the server stores 1.
            _selectGroupModel.value = it
            groupInfo.value?.confirminviteSwitch = model

            FlowBus.emit(
                "Group-confirmInviteSwitch", GroupChangeInfo(
                    groupId = groupId,
                    state = model
                )
            )
            dismissLoading()
        }
    }

    /**
     *  邀请开关修改
     */
    fun onInviteSwitchChange(isOpen: Boolean) {
        getVMScope().launch {
            showLoading()
            val model = when (isOpen) {
                true -> 0
                false -> 2
            }
            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(
                    groupNumber = groupInfo.value?.groupNumber ?: "",
                    inviteSwitch = model
                )
            )
            _inviteOpen.value = isOpen
            when (isOpen) {
                true -> _inviteModel.value = "A"
                false -> _inviteModel.value = "0"
            }
            groupInfo.value?.inviteSwitch = model
            // The topic key ends with a space, so collectors must subscribe with exactly this
            // string to receive the event.
            FlowBus.emit(
                "Group-inviteSwitch ", GroupChangeInfo(
                    groupId = groupId,
                    state = model
                )
            )
            dismissLoading()
        }
    }

    fun onInviteSelectSwitchChange(it: String) {
        getVMScope().launch {
            showLoading()
            val model = when (it) {
                "A" -> 0
                else -> 1
            }

            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(
                    groupNumber = groupInfo.value?.groupNumber ?: "",
                    inviteSwitch = model
                )
            )
            _inviteModel.value = it
            groupInfo.value?.inviteSwitch = model
            FlowBus.emit(
                "Group-inviteSwitch ", GroupChangeInfo(
                    groupId = groupId,
                    state = model
                )
            )
            dismissLoading()
        }
    }

    /**
     *  开启成员保护
     */
    fun onOpenMemberSecurity(isOpenMemberSecurity: Boolean) {
        getVMScope().launch {
            showLoading()
            // On is 1 and off is 0, matching the == 1 test in loadGroupInfo.
            val state = if (isOpenMemberSecurity) 1 else 0
            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(
                    groupNumber = groupInfo.value?.groupNumber ?: "",
                    memberProtectSwitch = state
                )
            )
            _isOpenMemberSecurity.value = isOpenMemberSecurity
            groupInfo.value?.memberProtectSwitch = state
            FlowBus.emit(
                "Group-memberProtectSwitch", GroupChangeInfo(
                    groupId = groupId,
                    state = state
                )
            )
            dismissLoading()
        }

    }

    /**
     * 启用群语音
     */

    fun onEnableGroupCallChange(enable: Boolean) {
        getVMScope().launch {
            showLoading()
            // Uses the same 1 or 0 encoding as the other on/off switches.
            val callSwitch = if (enable) 1 else 0
            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(
                    groupNumber = groupInfo.value?.groupNumber ?: "",
                    callSwitch = callSwitch
                )
            )
            _enableGroupCall.value = enable
            groupInfo.value?.callSwitch = callSwitch
            FlowBus.emit(
                "Group-groupCallSwitch", GroupChangeInfo(
                    groupId = groupId,
                    state = callSwitch
                )
            )
            dismissLoading()
        }

    }


    /**
     * 是否开启入群聊天
     */
    fun onLimitChatChange(isLimit: Boolean) {

        getVMScope().launch {
            showLoading()
            // Reported as 1 for on, matching the bannedSwitch == 1 check used when loading.
            val bannedSwitch = if (isLimit) 1 else 0

            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(
                    groupNumber = groupInfo.value?.groupNumber ?: "",
                    bannedSwitch = bannedSwitch
                )
            )

            _limitChat.value = isLimit
            groupInfo.value?.bannedSwitch = bannedSwitch


            FlowBus.emit(
                "Group-bannedSwitch", GroupChangeInfo(
                    groupId = groupId,
                    state = bannedSwitch
                )
            )


            dismissLoading()
        }


    }


    /**
     *  进入  加入群等级页面
     */
    fun toJoinGroupLimitLevelPage() {
        // Passes the current level, or 0 when no group info is loaded, so the level page starts
        // from it.
        router().build("/chat/GroupLimitLevelActivity")
            .withString("id", groupInfo.value?.groupNumber ?: "")
            .withInt("join_limit_level", groupInfo.value?.limitLevel ?: 0).navigation()
    }

    /**
     *  设置欢迎语
     */
    fun toSetWelcomeLanguage() {
        router().build("/chat/GroupWelcomeLanguageActivity")
            .withString("id", groupInfo.value?.groupNumber ?: "")
            .withString("name", groupInfo.value?.groupWelcomeMsg).navigation()
    }


    /**
     * 进入群管理列表
     */

    fun toAddManagerListPage() {
        router().build("/chat/GroupManagerListActivity")
            .withString("id", groupInfo.value?.groupNumber ?: "").navigation()
    }

    /**
     * 群黑名单
     */
    fun toBlackList() {
        router().build("/chat/GroupBlackListActivity")
            .withString("id", groupInfo.value?.groupNumber ?: "").navigation()
    }

    /**
     * 群主转让
     */
    fun toGroupTransformPage() {
        router().build("/chat/GroupTransferListActivity")
            .withString("id", groupInfo.value?.groupNumber ?: "").navigation()
    }


    /**
     * 前往 禁言列表
     */
    fun toLimitChatPage() {
        router().build("/chat/MemberListActivity")
            .withString("id", groupInfo.value?.groupNumber ?: "")
            .withInt("data", 3).navigation()
    }


    /**
     *  解除禁言
     */
    fun del2LimitTalkList(wtId: String) {
        getVMScope().launch {
            showLoading()
            // Sends a request with flag 0 for this single member, then removes the member locally
            // instead of reloading the list.
            GroupManagerRepo.setLimitOrUnLimit(
                LimitTalkReq(groupId, arrayListOf(wtId), 0)
            )
            _limitTalkList.removeIf { it.wtId == wtId }
            dismissLoading()
        }
    }


    /**
     * 获取禁言列表
     */
    private suspend fun getLimitChatList() {
        // Replaces the list contents entirely, so members no longer returned by the server
        // disappear from it.
        val list = GroupManagerRepo.getLimitList(groupId)
        _limitTalkList.clear()
        _limitTalkList.addAll(list)
    }
}
