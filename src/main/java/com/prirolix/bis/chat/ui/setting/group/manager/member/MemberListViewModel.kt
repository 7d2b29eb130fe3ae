/*
 * Backs a group member picker screen. loadData records the mode, group and selection limit, then
 * fetches a list specific to that mode into observable Compose state. clickFriend toggles members
 * in a private selection set, enforces the limit and publishes the selected count through
 * listSize. saveData sends the selected wtIds to the repository call that matches the mode, emits
 * a group refresh event and closes the activity. loadData must run first, because type and groupId
 * drive the later requests.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.member

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.GroupId2WtIdsReq
import com.prirolix.bis.chat.repo.req.LimitTalkReq
import com.prirolix.bis.chat.repo.req.ManagerAddOrRemoveReq
import com.prirolix.bis.chat.ui.setting.group.info.GroupChatViewModel
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.launch

class MemberListViewModel(app: Application) : BaseBisViewModel(app) {
    private val _groupManagerListInfo = mutableStateListOf<GroupMemberInfoWithSelect>()
    var groupId = ""
    var type = 0//1群管理员 2黑名单 3群禁言 4群成员查看

    val groupManagerListInfo: List<GroupMemberInfoWithSelect> = _groupManagerListInfo
    /**
     * A value of zero or less turns off the selection cap in clickFriend.
     */
    var limitCount = 0
    /**
     * Holds selected members by equality, and its size is copied into _state after each click.
     */
    private val select = mutableSetOf<GroupMemberInfoWithSelect>()

    private val _state = mutableIntStateOf(0)
    var listSize: State<Int> = _state

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    init {
        // Runs at construction so that accountService is set before toCardGroupPage uses it; it
        // may still be null.
        router().inject(this)
    }

    fun loadData(type: Int, groupId: String, limitCount: Int) {
        this.limitCount = limitCount
        this.type = type
        this.groupId = groupId
        limitChat(groupId)
    }

    private fun limitChat(groupId: String) {
        getVMScope().launch {
            showLoading()
            // Any type outside 1 to 4 yields an empty list.
            val list = when (type) {
                1 -> GroupManagerRepo.managerOptionList(groupId)
                2 -> GroupManagerRepo.blackListOption(groupId)
                3 -> GroupManagerRepo.limitListSelect(groupId)
                4 -> GroupManagerRepo.getMemberLis(groupId)

                else -> listOf()
            }
            val temp = list.map { it.toMemberSelect() }
            // Clearing first replaces the list on reload instead of appending, but the select set
            // is not cleared here.
            _groupManagerListInfo.clear()
            _groupManagerListInfo.addAll(temp)
            // Only member-viewing mode puts the count in the title, so a list of 12 gives 群成员（12）.
            if (type == 4) {
                setTitleStr("群成员（${temp.size}）")
            }
            dismissLoading()
        }
    }

    fun clickFriend(user: GroupMemberInfoWithSelect) {
        // Clicks on disabled members do nothing.
        if (!user.enabled) return
        if (select.contains(user)) {
            select.remove(user)
            user.selected.value = false
        } else {
            if (limitCount > 0) {
                // 已选中或不可操作的成员都计入上限
                var aliveSize = 0
                groupManagerListInfo.forEach {
                    if (it.selected.value || !it.enabled) aliveSize++
                }
                // With limitCount 3, one disabled member and two selected ones, aliveSize is 3, so
                // a fourth pick is refused with a toast.
                if (aliveSize >= limitCount) {
                    Toaster.show("操作成员数量超过最大限制")
                    return
                }
            }
            select.add(user)
            user.selected.value = true
        }
        // This runs after both adding and removing, so listSize tracks the set.
        _state.value = select.size
    }

    fun saveData() {
        getVMScope().launch {
            showLoading()
            // Type 4 has no branch here, so saving in that mode only emits the refresh and closes.
            when (type) {
                1 -> {
                    val ids= select.map { it.wtId }
                    GroupManagerRepo.addOrRemoveManager(
                        ManagerAddOrRemoveReq(
                            groupId,
                            2,
                            ids
                        )
                    )
                }

                2 -> {
                    val ids= select.map { it.wtId }
                    GroupManagerRepo.addBlack(
                        GroupId2WtIdsReq(
                            groupId,
                            ids
                        )
                    )
                }

                3 -> {
                    val ids= select.map { it.wtId }
                    //手动禁言设置
                    GroupManagerRepo.setLimitOrUnLimit(
                        LimitTalkReq(
                            groupId,
                            ids,
                            1
                        )
                    )
                }
            }
            //刷新群信息
            FlowBus.emit("Group-refreshGroupInfo", GroupChangeInfo(groupId))
            dismissLoading()
            // The activity closes after the refresh event whatever the mode was.
            destroyActivity()

        }
    }

    fun toCardGroupPage(member: GroupMemberInfoWithSelect) {
        // If accountService is null, nothing happens.
        accountService?.apply {
            // The security flag and identity come from the shared GroupChatViewModel.groupInfo;
            // when that is null, the flag is false and the identity falls back to 1.
            toGroupUserCard(
                member.wtId, groupId, GroupChatViewModel.groupInfo.value?.isSecurity() == true,
                GroupChatViewModel.groupInfo.value?.selfMember?.identity ?: 1, 5
            )
        }
    }
}
