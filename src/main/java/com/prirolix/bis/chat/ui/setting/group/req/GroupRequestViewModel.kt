/*
 * Backs a join-group request screen with Compose state. initGroupInfo loads a group summary into
 * groupInfo, and showRequestDialog and dismissGroupDialog toggle the dialog flag. requestJoinGroup
 * sends the join request, announces it on FlowBus, then closes the screen. Mutable states stay
 * private and are exposed as read-only State, so only this view model writes them.
 */
package com.prirolix.bis.chat.ui.setting.group.req

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.GroupIdReq
import com.prirolix.bis.chat.repo.req.JoinGroupReq
import com.prirolix.bis.chat.repo.response.SimpleGroupInfo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.launch

class GroupRequestViewModel(
    application: Application
) : BaseBisViewModel(application) {

    private val _showRequestGroupDialog = mutableStateOf(false)
    val showRequestGroupDialog: State<Boolean> get() = _showRequestGroupDialog

    /**
     * Stays null until the fetch started by initGroupInfo completes.
     */
    private val _groupInfo = mutableStateOf<SimpleGroupInfo?>(null)
    val groupInfo: State<SimpleGroupInfo?> get() = _groupInfo

    fun showRequestDialog() {
        _showRequestGroupDialog.value = true
    }

    fun initGroupInfo(groupId: String) {
        vmScope.launch {
            GroupManagerRepo.getGroupSimpleInfo(GroupIdReq(groupId)).apply {
                _groupInfo.value = this
            }
        }
    }

    fun requestJoinGroup(groupId: String, type: Int) {
        vmScope.launch {
            showLoading()
            GroupManagerRepo.joinToGroup(JoinGroupReq(groupId, type))
            // Fires only after joinToGroup returns; the loading indicator stays up until then.
            FlowBus.emit("Group-GroupAddApply", Unit)
            dismissLoading()
            destroyActivity()
        }
    }

    fun dismissGroupDialog() {
        _showRequestGroupDialog.value = false
    }
}
