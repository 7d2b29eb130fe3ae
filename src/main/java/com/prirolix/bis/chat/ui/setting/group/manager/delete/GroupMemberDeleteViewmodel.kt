/*
 * Drives a screen for removing members from a group. getGroupMemberList fetches members for the
 * groupId set beforehand and moves uiState from Loading to Success or Failed. clickMember toggles
 * enabled members in a selection list. deleteMember sends the selected ids to the repo, broadcasts
 * a refresh event and closes the screen.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.delete

import android.app.Application
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.hjq.toast.Toaster
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GroupMemberDeleteViewmodel(val app: Application) : BaseBisViewModel(app) {

    /**
     * Must be assigned before getGroupMemberList or deleteMember runs, since both read it when
     * they launch.
     */
    var groupId = ""

    private val _uiState = mutableStateOf<UIState>(UIState.Loading())

    val uiState: State<UIState> get() = _uiState

    private val _memberList = mutableStateListOf<GroupMemberInfoWithSelect>()

    private val _selectedMemberList = SnapshotStateList<GroupMemberInfoWithSelect>()

    val selectedMemberList get() = _selectedMemberList

    val memberList: List<GroupMemberInfoWithSelect> get() = _memberList

    fun getGroupMemberList() {
        vmScope.launch {
            try {
                val temp = GroupManagerRepo.getMemberListWithGroup(groupId).map {
                    it.toMemberSelect()
                }
                _memberList.clear()
                _memberList.addAll(temp)
                // The list is filled before this short pause, so it is already populated when
                // uiState switches to Success.
                delay(50)
                _uiState.value = UIState.Success({ }, { })
            } catch (e: Exception) {
                Log.e(TAG, "getMemberListWithGroup failed", e)
                _uiState.value = UIState.Failed()
            }
        }
    }

    fun clickMember(member: GroupMemberInfoWithSelect) {
        if(!member.enabled) return
        // The selected flag and the list change together, so each item's selected state matches
        // its presence in selectedMemberList; disabled members never enter it.
        if(_selectedMemberList.contains(member)){
            member.selected.value = false
            _selectedMemberList.remove(member)
        }else{
            member.selected.value = true
            _selectedMemberList.add(member)
        }
    }

    fun deleteMember() {
        vmScope.launch {
            showLoading()

            // Only ids are sent; with two members selected, the repo receives a list of their two
            // wtId values.
            val memberList = selectedMemberList.map { it.wtId }

            GroupManagerRepo.deleteMember(groupId, memberList)

            // If the repo call above throws, none of the following steps run, so the refresh
            // event, toast and screen close happen only after a delete call that returns normally.
            FlowBus.emit("Group-refreshGroupInfo", GroupChangeInfo(groupId))

            dismissLoading()

            Toaster.show(R.string.chat_group_remove_member_success)

            destroyActivity()
        }
    }

    companion object {
        private const val TAG = "GroupMemberDeleteViewmodel"
    }
}
