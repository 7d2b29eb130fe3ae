/*
 * Loads the friends who can be invited to the group in groupId, tracks which of them the user
 * toggles, and sends the invitation. Set groupId before calling getFriendList or inviteFriend,
 * because both pass it to GroupManagerRepo. The friend list and the selection are Compose snapshot
 * lists, exposed as read-only views. Each friend's selected flag is kept in step with the
 * selection list. After an invite, a group refresh event goes out on FlowBus and the activity is
 * closed.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.add

import android.app.Application
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.FriendInfoWithGroup
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.http.kt.exception.KtException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GroupMemberInviteViewmodel(val app: Application) : BaseBisViewModel(app) {

    var groupId = ""

    /**
     * Starts as Loading, so the screen shows a loader until getFriendList sets Success or Failed.
     */
    private val _uiState = mutableStateOf<UIState>(UIState.Loading())
    val uiState: State<UIState>
        get() = _uiState

    private val _friedList = mutableStateListOf<FriendInfoWithGroup>()
    private val _selectedFriedList = mutableStateListOf<FriendInfoWithGroup>()

    val friedList: List<FriendInfoWithGroup>
        get() = _friedList

    val selectedFriendList: List<FriendInfoWithGroup>
        get() = _selectedFriedList

    fun getFriendList(){


        getVMScope().launch {
            try {
                val list = GroupManagerRepo.getFriendListWithGroup(groupId).map {
                    it.toFriendInfo()
                }
                // Clearing before addAll replaces the contents, so calling this again does not
                // duplicate entries.
                _friedList.clear()
                _friedList.addAll(list)
                delay(50)
                _uiState.value = UIState.Success({}, {})
            }catch (e:Exception){
                Log.e(TAG, "getFriendList failed", e)
                _uiState.value = UIState.Failed()
            }

        }
    }

    fun clickFriend(friend:FriendInfoWithGroup){
        // Disabled friends cannot be selected or deselected.
        if (!friend.enabled){
            return
        }
        // The selected flag is flipped together with the list change, so row state and selection
        // stay consistent.
        if (_selectedFriedList.contains(friend)){
            friend.selected.value = false
            _selectedFriedList.remove(friend)
        }else{
            friend.selected.value = true
            _selectedFriedList.add(friend)
        }
    }

    fun inviteFriend(){
        getVMScope().launch {
            try {
                //邀请
                showLoading()

                // Only each selected friend's wtId is sent, in the order the friends were
                // selected.
                val list = selectedFriendList.map {
                    return@map it.wtId
                }

                GroupManagerRepo.inviteMember(groupId,list)

                val groupChangeInfo = GroupChangeInfo(groupId)
                FlowBus.emit("Group-refreshGroupInfo",groupChangeInfo)

                dismissLoading()
                Toaster.show(R.string.chat_group_member_invite_success)
                destroyActivity()

            }catch (e:Throwable){
                // Error code 601 takes the same path as success, except that the toast shows the
                // exception message; any other error is rethrown out of the coroutine.
                if (e is KtException && e.errorCode == 601){

                    val groupChangeInfo = GroupChangeInfo(groupId)
                    FlowBus.emit("Group-refreshGroupInfo",groupChangeInfo)

                    dismissLoading()
                    Toaster.show(e.message)
                    destroyActivity()
                }else{
                    throw e
                }
            }
        }
    }

    companion object {

        private const val TAG = "GroupMemberInviteViewmodel"

    }

}
