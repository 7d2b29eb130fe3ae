/*
 * Backs a friend picker. getFriendList loads friends from FriendUserRepo, locks those whose IDs
 * were passed to updateOriginalSelectedList, and publishes them as snapshot state. clickFriend
 * toggles unlocked friends in a separate selected list. saveSelect emits copies of that selection
 * on FlowBus and then calls destroyActivity. updateOriginalSelectedList must run before
 * getFriendList, because locks are only applied while the list is built.
 */
package com.prirolix.bis.contacts.ui.friend

import android.app.Application

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.repo.FriendUserRepo
import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FriendSelectViewModel(app: Application) : BaseBisViewModel(app) {

    private val _friendList = SnapshotStateList<SearchFriend>()
    val friendList: List<SearchFriend>
        get() = _friendList

    private val _selectedFriendList = mutableStateListOf<SearchFriend>()
    val selectedFriendList: List<SearchFriend>
        get() = _selectedFriendList

    private val originalSelectedIdList = mutableListOf<String>()

    fun getFriendList() {
        getVMScope().launch {
            kotlin.runCatching {
                val friendList = FriendUserRepo.getFriendList()
                    .map { SearchFriend(it) }
                    .onEach { friend ->
                        // Friends that were already selected before cannot be toggled
                        if (originalSelectedIdList.any { it == friend.getUserID() }) {
                            // clickFriend ignores a locked friend, so it can never enter or leave
                            // the selected list.
                            friend.isLockSelect = true
                        }
                    }
                resetDataList(friendList)
                delay(50)
            }
            // Success is set even when loading throws, because runCatching swallows the failure,
            // and the list keeps its previous contents.
            _statePage.value = UIState.Success({}, {})
        }
    }

    private fun resetDataList(friendList: List<SearchFriend>) {
        _friendList.clear()
        _friendList.addAll(friendList)
    }

    /**
     * When true, saveSelect uses the replaying emit and also navigates to
     * GroupSendMessageActivity.
     */
    var isReplay1 = false

    fun updateOriginalSelectedList(selectedIdList: List<String>?) {
        originalSelectedIdList.clear()
        originalSelectedIdList.addAll(selectedIdList  ?: emptyList())
    }

    fun clickFriend(friend: SearchFriend) {
        if (friend.isLockSelect) return
        // Membership is decided by user ID rather than object identity, so a fresh SearchFriend
        // from a reload still matches an earlier selection.
        var removed = false
        _selectedFriendList.forEach {
            if (it.getUserID() == friend.getUserID()) {
                removed = true
                return@forEach
            }
        }
        if (removed) {
            friend.selected.value = false
            _selectedFriendList.removeIf { it.getUserID() == friend.getUserID() }
        } else {
            friend.selected.value = true
            _selectedFriendList.add(friend)
        }
    }

    fun saveSelect() {
        // With nothing selected, nothing is emitted and the screen stays open.
        if (selectedFriendList.isEmpty()) return
        if (isReplay1) {
            getVMScope().launch {
                FlowBus.emitReplay1(
                    "Conversation-selectFriend",
                    _selectedFriendList.map { it.copy() })
            }
            router().build("/contacts/GroupSendMessageActivity").navigation()
        } else {
            getVMScope().launch {
                FlowBus.emit(
                    "Conversation-selectFriend",
                    _selectedFriendList.map { it.copy() })
            }
        }
        destroyActivity()
    }
}
