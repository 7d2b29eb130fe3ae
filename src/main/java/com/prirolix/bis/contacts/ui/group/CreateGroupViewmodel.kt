/*
 * Backs the create-group screen: getFriendList fills an observable friend list, clickFriend
 * toggles each friend's own selected flag and membership in a separate selected list in step, and
 * the selection then drives either navigation to the group-info page or a direct createGroup call.
 * Both paths read the current selection, so friends must be loaded and picked first.
 */
package com.prirolix.bis.contacts.ui.group

import android.app.Application
import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.hjq.toast.Toaster
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.contacts.repo.ContactsRepo
import com.prirolix.bis.contacts.repo.req.CreateGroupReq
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CreateGroupViewmodel(val app: Application) : BaseBisViewModel(app) {


    private val _friedList = SnapshotStateList<SearchFriend>()

    /**
     * Exposes the same SnapshotStateList object, so the UI observes every change made here.
     */
    val friedList = _friedList


    private val _selectedFriedList = SnapshotStateList<SearchFriend>()
    val selectedFriendList = _selectedFriedList

    fun getFriendList() {
        VMScope.launch {
            try {
                // The result is awaited at once, so the fetch still runs before the list is
                // touched.
                val friendData = async { SearchRepo.getFriendList() }
                val friendList = friendData.await()
                // The list is cleared only after the fetch returns, so a failed fetch keeps the
                // old entries.
                _friedList.clear()
                _friedList.addAll(friendList)
            } catch (e: Exception) {
                Log.e(TAG, "getFriendList failed", e)
            }
        }
    }


    /**
     * 切换好友的选中状态
     *
     * @param friend
     */
    fun clickFriend(friend: SearchFriend) {

        // The selected flag and the selected list are always changed together, so the checkmark in
        // the UI matches what is sent on.
        if (_selectedFriedList.contains(friend)) {
            friend.selected.value = false
            _selectedFriedList.remove(friend)
        } else {
            friend.selected.value = true
            _selectedFriedList.add(friend)
        }
    }


    fun toCreateGroupInfoPage() {
        // With no friend selected this does nothing.
        if (_selectedFriedList.isEmpty()) return

        val memberList = _selectedFriedList.map { it.userID }

        val groupName = assembleGroupName()
        router().build("/contacts/CreateGroupInfoActivity")
            .withString("groupName", groupName)
            .withStringArrayList("groupMemberList", memberList.toArrayList())
            .navigation()
    }

    //组装群名
    private fun assembleGroupName(): String {
        val groupNames = _selectedFriedList.joinToString("、") { it.getUserDisplayName() }
        // Names are joined with "、"; a 20-character result is cut to its first 15 characters plus
        // "…", giving 16 characters.
        val groupName = if (groupNames.length > 15) {
            groupNames.take(15) + "…"
        } else groupNames
        return groupName
    }


    /**
     *
     * @param memberList 成员ID
     */
    fun createGroup(
        memberList: List<String>,
        groupName: String = assembleGroupName(),
        groupAvatarPath: String = "",
        groupNotice: String = ""
    ) {
        VMScope.launch {
            showLoading()

            // A blank path skips the upload and is used as the URL; otherwise the image is
            // uploaded, and a null URL becomes an empty string.
            val url = if (groupAvatarPath.isBlank()) groupAvatarPath else FileRepo.uploadImage(
                groupAvatarPath
            ).url ?: ""

            val groupId = ContactsRepo.createGroup(
                CreateGroupReq(
                    url,
                    groupName,
                    groupNotice,
                    memberList
                )
            )

            Toaster.show("创建成功")
            dismissLoading()

            startChatActivity(JumpChatBean(groupId, groupName, groupAvatarPath, true))
            // Other collectors of this bus key receive the new group's name.
            FlowBus.emit("Group-createGroupSuccess", groupName)
        }
    }


    companion object {
        private const val TAG = "CreateGroupViewmodel"
    }

}
