/*
 * Backs a user card opened from a group, holding Compose state for its dialogs, the loaded user,
 * that user's group membership and a blacklist flag. The services are filled in by the router in
 * init, which also subscribes to the "Account-refreshUser" bus event so each event reloads the
 * card. Callers must set userId, and groupId and selfIdentity when used, before friendUserById
 * runs, since the load reads them. The delete, add, blacklist and call actions go through
 * AccountRepo or the injected services, then report with a toast and update state or close the
 * screen.
 */
package com.prirolix.bis.account.ui.groupfriend

import android.app.Activity
import android.app.Application

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.api.call.CallService
import com.prirolix.bis.account.datamodel.UserGroupMemberInfo
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.account.repo.req.AddFriendReq
import com.prirolix.bis.account.repo.resp.UserInfo
import com.prirolix.bis.common.datamodel.DelConversationOrClearMsg
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserCardGroupFriendViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * Null until router().inject runs in init; with no service, a delete counts as failed and a
     * call does nothing.
     */
    @JvmField
    @Autowired
    var accountService: AccountService? = null

    @JvmField
    @Autowired
    var callService: CallService? = null

    var userId : String? = null

    /**
     * Sent as applySource on add-friend requests.
     */
    var mFrom : Int? = 0

    /**
     * When blank, friendUserById skips the group member lookup entirely.
     */
    var groupId: String = ""

    /**
     * The viewer's own group role, compared against the member's role in updateShowGroupInfo.
     */
    var selfIdentity: Int = 1

    private val _isShowDeleteDialog = mutableStateOf(false)
    val isShowDeleteDialog: State<Boolean> = _isShowDeleteDialog

    private val _showRequestFriendDialog = mutableStateOf(false)
    /**
     * Exposed as MutableState, so the UI may also write it directly.
     */
    val showRequestFriendDialog: MutableState<Boolean> = _showRequestFriendDialog

    private val _isBlack = mutableStateOf(false)
    val isBlack: State<Boolean> = _isBlack

    private val _showGroupInfo = mutableStateOf(false)
    val showGroupInfo: State<Boolean> = _showGroupInfo

    private val _mUserInfo = mutableStateOf<UserInfo?>(null)
    val mUserInfo: State<UserInfo?> = _mUserInfo

    private val _groupMemberInfo = mutableStateOf<UserGroupMemberInfo?>(null)
    val groupMemberInfo: State<UserGroupMemberInfo?> = _groupMemberInfo

    init {
        router().inject(this)
        ioScope.launch {
            // friendUserById only launches into vmScope and returns, so collectLatest does not
            // cancel a load already started by an earlier event.
            FlowBus.autoRemoveCollect<String>("Account-refreshUser").collectLatest {
                friendUserById()
            }
        }
    }

    fun dismissConfirmDialog() {
        _isShowDeleteDialog.value = false
    }

    fun dismissRequestFriendDialog() {
        _showRequestFriendDialog.value = false
    }

    fun showRequestFriendDialog() {
        _showRequestFriendDialog.value = true
    }

    fun deleteFriendUser() {
        vmScope.launch {
            showLoading()
            _isShowDeleteDialog.value = false
            // A missing userId is sent as an empty string.
            val result = accountService?.deleteFriend(userId ?: "") ?: false
            if (result) {
                    Toaster.show("好友关系已经解除")
            }else{
                Toaster.show("好友关系解除失败,请稍后再试")
                dismissLoading()
                return@launch
            }
            // Runs only after a successful delete, so the chat is cleared and the screen closed.
            // For example, userId "42" gives "c2c_42".
            val conversationId = "c2c_${userId}"
            FlowBus.emit(
                "Conversation-delOrClearMsg",
                DelConversationOrClearMsg(conversationId, false, true)
            )
            dismissLoading()
            // Closes the screen only on the success path; the failure path returns earlier with
            // the screen still open.
            destroyActivity()
        }
    }

    fun showDeleteDialog() {
        _isShowDeleteDialog.value = true
    }

    fun toSendMessagePage() {
        // Does nothing until user info has loaded.
        mUserInfo.value?.apply {
            startChatActivity(toJumpChatBean())
        }
    }

    fun friendUserById() {
        vmScope.launch {
            val data = AccountRepo.userFriendInfo(userId?:"")
            if (groupId.isNotBlank()) {
                // Group lookup errors are swallowed, so the user info is still published, just
                // without a group name card.
                runCatching {
                    val groupInfo = AccountRepo.getUserGroupMemberInfo(userId ?: "", groupId).toUserGroupMemberInfo()
                    _groupMemberInfo.value = groupInfo
                    data.nameCard = groupInfo.groupNickname
                    updateShowGroupInfo(selfIdentity, groupInfo.identity)
                }
            }
            // Published last, so observers see nameCard already set from the group nickname.
            _mUserInfo.value = data
        }
    }

    fun addUserFriend(text : String) {
        // The dialog closes even when no user info exists and nothing is sent.
        dismissRequestFriendDialog()
        if (mUserInfo.value == null){
            return
        }
        vmScope.launch {
            // Read again inside the coroutine, since the value may change before it starts.
            val userInfo = mUserInfo.value?:return@launch
            showLoading()
            AccountRepo.requestAddFriend(AddFriendReq().apply {
                applyWtId = userInfo.wtId
                applySource = mFrom
                applyInfo = text
                groupNumber = groupId
            })
            Toaster.show("发送好友申请成功")
            // Reloads so the card reflects the pending request.
            friendUserById()
            dismissLoading()
        }
    }

    fun toSetTagPage() {
        // Null when no user is loaded; tags ["a","b"] become "a,b".
        val tagList = mUserInfo.value?.tagNameList?.joinToString(",")
        router().build("/account/UserSetTagActivity")
            .withString("nickName",mUserInfo.value?.displayName)
            .withString("wtId",mUserInfo.value?.wtId)
            .withString("tags", tagList)
            .navigation()
    }

    fun setNetBlack(black: Boolean) {
        vmScope.launch {
            if (black) {
                AccountRepo.blackUser(userId ?: "")
            } else {
                AccountRepo.removeBlackUser(userId ?: "")
            }
            // Set only after the repo call returns, so the flag follows the server action.
            _isBlack.value = black
            Toaster.show("操作成功")
        }
    }

    private fun updateShowGroupInfo(selfIdentity: Int, memberIdentity: Int) {
        // 群聊身份，1：普通成员；2：管理员；3：群主
        _showGroupInfo.value = if (selfIdentity == 2) {
            // An admin (2) may view group info for anyone but the owner (3): admin viewing owner
            // gives false, admin viewing member gives true.
            memberIdentity != 3
        } else {
            // Otherwise only the owner sees it; an ordinary member (1) always gets false.
            selfIdentity == 3
        }
    }

    fun startCall(isVideo : Boolean) {
        if (userId.isNullOrBlank()) {
            return
        }
        val selfWtId = accountService?.user?.wtId
        if (selfWtId.isNullOrBlank()) {
            return
        }
        // userId is compared with the own wtId, so it is treated as a wtId here.
        if (selfWtId == userId) {
            Toaster.show("不能和自己通话")
            return
        }
        callService?.singleCall(
            BaseApp.application,
            selfWtId,
            userId?:"",
            isVideo
        )
    }

    /**
     * 群成员信息页：带上该成员在群里的信息。
     */
    fun toGroupMemberInfoPage() {
        // The parcelable is null if the group lookup has not succeeded.
        router().build("/account/MemberInfoActivity")
            .withParcelable("userGroupInfo", groupMemberInfo.value)
            .navigation()
    }

    fun selectNameCard(act: Activity) {
        // The chosen card is returned to act's result callback under this request code.
        router().build("/message/NameCardSelect")
            .navigation(act, 4371)

    }
}
