/*
 * Holds the member-picking state for a group call. loadData records the cap and the group id, then
 * fetches the group's members in a coroutine, tags previously chosen ids and fills
 * Compose-observable lists. clickFriend toggles a member's selection against limitCount, keeping
 * selectList and each item's selected flag in step.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.call

import android.app.Application

import androidx.compose.runtime.mutableStateListOf

import com.hjq.toast.Toaster
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.common.vm.BaseBisViewModel

import kotlinx.coroutines.launch

class MemberListForCallViewModel(app: Application) : BaseBisViewModel(app) {

    private val _groupMemberList = mutableStateListOf<GroupMemberInfoWithSelect>()

    private val _selectList = mutableStateListOf<GroupMemberInfoWithSelect>()

    val groupMemberList: List<GroupMemberInfoWithSelect> get() = _groupMemberList

    val selectList: List<GroupMemberInfoWithSelect> get() = _selectList

    var groupId = ""

    /**
     * 根据已选择的用户数量，确认可以选择的
     */
    var limitCount = 0

    /**
     * Call this before relying on clickFriend: limitCount is read there, and the member list stays
     * empty until the launched load finishes.
     */
    fun loadData(groupId: String, limitCount: Int, alreadySelectedIdList: List<String>) {
        this.limitCount = limitCount
        this.groupId = groupId
        limitChat(groupId, alreadySelectedIdList)
    }

    private fun limitChat(groupId: String, alreadySelectedIdList: List<String>) {
        vmScope.launch {
            showLoading()
            val temp = GroupManagerRepo.getMemberLis(groupId).map {
                if(alreadySelectedIdList.contains(it.wtId)){
                    // An id found in alreadySelectedIdList gets position 0 and starts with
                    // selected set to true; every other member gets position 1 and keeps whatever
                    // selected value toMemberSelect gives it.
                    it.copy(position = 0).toMemberSelect().apply { this.selected.value = true }
                }else{
                    it.copy(position = 1).toMemberSelect()
                }
            }

            // Members that are not enabled seed the selection, at most limitCount of them when a cap is set;
            // clickFriend ignores them, so they keep counting toward the cap.
            val first = temp.filter { !it.enabled }.let { if (limitCount > 0) it.take(limitCount) else it }

            _selectList.addAll(first)
            _groupMemberList.clear()
            _groupMemberList.addAll(temp)
            dismissLoading()
        }
    }

    fun clickFriend(user: GroupMemberInfoWithSelect) {
        if (!user.enabled) return

        // Membership is checked with the item's equals, so the same member object toggles off on a
        // second click.
        if (_selectList.contains(user)) {
            _selectList.remove(user)
            user.selected.value = false
        } else {
            // A limitCount of 0 or less means no cap; with limitCount 3 and three entries already
            // selected, a fourth click shows a toast and changes nothing.
            if (limitCount > 0 && _selectList.size >= limitCount) {
                Toaster.show("操作成员数量超过最大限制")
                return
            }
            _selectList.add(user)
            user.selected.value = true
        }
    }
}
