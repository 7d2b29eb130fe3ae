/*
 * Backs a friend picker with no cap on the number selected, starting from a preselection handed in
 * by the page. setOriginalSelectedFriendIdList must run before getFriendList. That load marks each
 * loaded friend whose getUserID() equals a preselected wtId and puts it in the selected list.
 * clickFriend then toggles the selected flag and list membership together.
 */
package com.prirolix.bis.friends.ui.create

import android.app.Application

import androidx.compose.runtime.mutableStateListOf

import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.repo.DynamicRepo

import kotlinx.coroutines.launch

class DynamicCreateSelectFriendViewModel(val app: Application) : BaseBisViewModel(app) {

    private val _friedList = mutableStateListOf<SearchFriend>()
    val friedList: List<SearchFriend> get() = _friedList

    private val originalSelectedFriendIdList = ArrayList<DynamicInfo.FriendInfo>()

    private val _selectedFriedList = mutableStateListOf<SearchFriend>()
    val selectedFriendList: List<SearchFriend> get() = _selectedFriedList


    fun setOriginalSelectedFriendIdList(friendList: List<DynamicInfo.FriendInfo>) {
        originalSelectedFriendIdList.clear()
        originalSelectedFriendIdList.addAll(friendList)
    }

    fun getFriendList() {
        getVMScope().launch {
            //页面传递的原始选择数据重新请求
            val friendList = DynamicRepo.getFriendList()

            //过滤出已经选择的朋友
            _friedList.clear()
            _friedList.addAll(friendList)

            // Originals with no matching loaded friend are dropped. For example, originals A and D
            // with loaded A, B, C selects only A.
            val filterSelected = friendList.filter {
                originalSelectedFriendIdList.find { selected ->
                    selected.wtId == it.getUserID()
                } != null
            }
            filterSelected.forEach {
                it.selected.value = true
            }
            //页面原始选择的帅选出来
            _selectedFriedList.clear()
            _selectedFriedList.addAll(filterSelected)
        }
    }

    fun clickFriend(friend: SearchFriend) {
        // The flag and the list are always changed together, so the UI checkmark matches the
        // selected list.
        if (_selectedFriedList.contains(friend)) {
            //移除选择
            friend.selected.value = false
            _selectedFriedList.remove(friend)
        } else {
            //添加选择
            friend.selected.value = true
            _selectedFriedList.add(friend)
        }
    }


}
