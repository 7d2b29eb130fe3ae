/*
 * Loads the members of the group given by groupId into an observable list for an @-member picker.
 * Both groupId and canManagerGroup are read when the load starts, so the caller sets them before
 * calling getGroupMemberList_2.
 */
package com.prirolix.bis.contacts.ui.group

import android.app.Application
import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.SearchGroupMemberInfo
import kotlinx.coroutines.launch

class GroupAtMemberSelectViewmodel (val app : Application)  : BaseBisViewModel(app)  {

    private val _groupMemberList: SnapshotStateList<SearchGroupMemberInfo> = SnapshotStateList()
    val groupMemberList: SnapshotStateList<SearchGroupMemberInfo> = _groupMemberList

    /**
     * Starts empty; the load uses whatever value it holds at call time.
     */
    var groupId:String = ""

    var canManagerGroup:Boolean = false

    fun getGroupMemberList_2() {
        VMScope.launch {
            try {
                val memberList = SearchRepo.getGroupMemberList(groupId)
                // Clearing happens only after the fetch succeeds, so a failed fetch leaves the
                // previous list.
                _groupMemberList.clear()
                //可管理群时，在列表首位加入一个类型为1的特殊条目
                if (canManagerGroup){
                    val element = SearchGroupMemberInfo(type = 1)
                    _groupMemberList.add(element)
                }

                // Members follow the optional entry, so with manage rights the list holds one more
                // item than the group has members.
                _groupMemberList.addAll(memberList)
            } catch (e: Exception) {
                Log.e(TAG, "getGroupMemberList failed for group $groupId", e)
            }
        }
    }

    companion object {
        private const val TAG = "CreateGroupViewmodel"
    }
}
