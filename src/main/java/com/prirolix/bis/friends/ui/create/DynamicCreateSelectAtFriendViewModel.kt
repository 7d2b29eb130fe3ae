/*
 * Backs a screen where the user picks at most ten friends, starting from a preselection handed in
 * by the page. setOriginalSelectedFriendIdList stores that preselection, and it must be called
 * before getFriendList for it to take effect. getFriendList then loads the friends from
 * DynamicRepo, marks the ones that match, and seeds the selected list with them. clickFriend flips
 * a friend's selected flag and its place in the selected list together. Picking past the cap emits
 * true on selectedFriendLimit, and dismissLimitTipsDialog emits false.
 */
package com.prirolix.bis.friends.ui.create

import android.app.Application

import androidx.compose.runtime.mutableStateListOf

import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.repo.DynamicRepo

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DynamicCreateSelectAtFriendViewModel(val app: Application) : BaseBisViewModel(app) {

    private val _friedList = mutableStateListOf<SearchFriend>()
    val friedList: List<SearchFriend> get() = _friedList

    /**
     * Only wtId is read from these entries; it is compared against getUserID() of each loaded
     * friend.
     */
    private val originalSelectedFriendIdList = ArrayList<DynamicInfo.FriendInfo>()

    private val _selectedFriedList = mutableStateListOf<SearchFriend>()
    val selectedFriendList: List<SearchFriend> get() = _selectedFriedList

    private val _selectedFriendLimit = MutableSharedFlow<Boolean>()
    val selectedFriendLimit: SharedFlow<Boolean> = _selectedFriendLimit.asSharedFlow()


    fun setOriginalSelectedFriendIdList(friendList: List<DynamicInfo.FriendInfo>) {
        originalSelectedFriendIdList.clear()
        originalSelectedFriendIdList.addAll(friendList)
    }

    fun getFriendList() {
        getVMScope().launch {
            val friendList = try {
                //页面传递的原始选择数据重新请求
                DynamicRepo.getFriendList()
            } catch (e: Exception) {
                // If the request fails, both lists keep their earlier contents and no preselection
                // is applied.
                return@launch
            }

            try {
                //过滤出已经选择的朋友
                _friedList.clear()
                _friedList.addAll(friendList)

                // For each loaded friend, scans the originals for a matching id. For example,
                // originals A and C with loaded A, B, C selects A and C. An original that is
                // missing from the loaded list is dropped from the selection.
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
            } catch (e: Exception) {
                //更新friendList失败
            }
        }
    }

    fun clickFriend(friend: SearchFriend) {
        if (_selectedFriedList.contains(friend)) {
            //移除选择
            friend.selected.value = false
            _selectedFriedList.remove(friend)
        } else {
            // Holds the cap at ten. Removal is checked first, so a full list can still shrink.
            if (_selectedFriedList.size >= 10) {
                getVMScope().launch {
                    // The flow has no replay, so the event is lost if nothing is collecting at
                    // that moment.
                    _selectedFriendLimit.emit(true)
                }
                return
            }
            //添加选择
            friend.selected.value = true
            _selectedFriedList.add(friend)
        }
    }

    fun dismissLimitTipsDialog() {
        getVMScope().launch {
            _selectedFriendLimit.emit(false)
        }
    }


}
