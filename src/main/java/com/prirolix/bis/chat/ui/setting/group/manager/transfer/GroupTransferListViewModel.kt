/*
 * Drives the group ownership transfer screen. loadData stores the group and loads its members
 * except the owner, clickFriend records the chosen member and opens a confirm dialog, and transfer
 * sends the change for that member. After the transfer it emits on two bus channels and closes the
 * screen. Compose state holds the dialog flag, the chosen name and the member list.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.transfer

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.launch

class GroupTransferListViewModel(app: Application) : BaseBisViewModel(app) {
    var type: Int = 0
    var selectUser: GroupMemberInfoWithSelect? = null

    private val _isTransferDelDialog = mutableStateOf(false)
    val isTransferDelDialog: State<Boolean> = _isTransferDelDialog

    private val _name = mutableStateOf("")
    val name: State<String> = _name

    private var _groupManagerListInfo = mutableStateListOf<GroupMemberInfoWithSelect>()
    val groupManagerListInfo: List<GroupMemberInfoWithSelect> = _groupManagerListInfo

    var groupId = ""

    fun loadData(type: Int, groupId: String) {
        this.type = type
        this.groupId = groupId
        limitChat(groupId)
    }

    private fun limitChat(groupId: String) {
        getVMScope().launch {
            showLoading()
            // Members flagged isOwn are removed before mapping, so the current owner never appears
            // as a transfer target.
            val list = GroupManagerRepo.groupListOption(groupId)
                .toMutableList().apply { removeIf { it.isOwn } }
                .map { it.toMemberSelect() }
            _groupManagerListInfo.clear()
            _groupManagerListInfo.addAll(list)
            dismissLoading()
        }
    }

    fun clickFriend(user: GroupMemberInfoWithSelect) {
        selectUser = user
        _name.value = user.displayName
        _isTransferDelDialog.value = true
    }

    fun transfer() {
        getVMScope().launch {
            // The dialog closes as soon as the transfer starts, before the request returns.
            _isTransferDelDialog.value = false
            showLoading()
            GroupManagerRepo.transfer(groupId, selectUser?.wtId ?: "")
            dismissLoading()
            // Both events go out only after the transfer call returns, and both carry the same
            // group id.
            FlowBus.emit("Group-GroupTransferSuccess", GroupChangeInfo(groupId))
            FlowBus.emit("Group-refreshGroupInfo", GroupChangeInfo(groupId))
            destroyActivity()
        }
    }

    fun dismissTransferDelDialog() {
        _isTransferDelDialog.value = false
    }
}
