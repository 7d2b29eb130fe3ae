/*
 * Backs a friend's user card screen: it loads the friend's profile through AccountRepo into
 * Compose state and exposes actions to delete the friend, send a friend request, toggle the
 * blacklist, edit tags, start a call or pick a name card. The screen sets friendWtId and mFrom,
 * and most actions read friendWtId, passing an empty id when it is null. The router injection in
 * init fills accountService and callService, and every "Account-refreshUser" bus event reloads the
 * profile. A successful deletion emits a clear-chat event and closes the activity, while a
 * blacklist change emits "Conversation-IS_BLACK_USER".
 */
package com.prirolix.bis.account.ui.friend

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.api.call.CallService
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

class UserCardFriendViewModel(app: Application) : BaseBisViewModel(app) {

    var friendWtId: String? = null

    /**
     * Sent as applySource in the friend request built by addUserFriend.
     */
    var mFrom: Int? = 0

    private val _isShowDeleteDialog = mutableStateOf(false)
    val isShowDeleteDialog: State<Boolean> = _isShowDeleteDialog
    private val _showRequestFriendDialog = mutableStateOf(false)
    val showRequestFriendDialog = _showRequestFriendDialog
    private val _isBlack = mutableStateOf(false)
    val isBlack: State<Boolean> = _isBlack
    private val _mUserInfo = mutableStateOf<UserInfo?>(null)
    val mUserInfo: State<UserInfo?> = _mUserInfo

    init {
        // Fills accountService and callService through the generated syringe class; until then
        // both are null, so deleteFriendUser would report failure and startCall would return
        // early.
        router().inject(this)
        ioScope.launch {
            // Each event launches a fresh load in vmScope, so collectLatest cancelling the
            // previous block does not cancel an earlier load already started.
            FlowBus.autoRemoveCollect("Account-refreshUser").collectLatest {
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
            // A null service and a false result both count as failure, which shows a toast, hides
            // loading and returns without closing the screen.
            val deleteFriend = accountService?.deleteFriend(friendWtId ?: "") ?: false
            if (deleteFriend) {
                Toaster.show("好友关系已经解除")
            } else {
                Toaster.show("好友关系解除失败,请稍后再试")
                dismissLoading()
                return@launch
            }
            // 通知清空该好友的私聊消息
            val tag = "c2c_" + friendWtId
            // The clear-chat event is emitted and the activity closed only when the deletion
            // succeeded.
            FlowBus.emit(
                "Conversation-delOrClearMsg",
                DelConversationOrClearMsg(tag, false, true)
            )
            // Loading is hidden before the activity is destroyed.
            dismissLoading()
            destroyActivity()
        }
    }

    fun showDeleteDialog() {
        _isShowDeleteDialog.value = true
    }

    // 私聊聊天
    fun toSendMessagePage() {
        mUserInfo.value?.let { startChatActivity(it.toJumpChatBean()) }
    }

    fun friendUserById() {
        vmScope.launch {
            try {
                // On any exception the stack trace is printed and the previous profile and
                // blacklist state stay unchanged.
                AccountRepo.userFriendInfo(friendWtId ?: "").let {
                    _mUserInfo.value = it
                    _isBlack.value = it.isBlackUser
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun addUserFriend(text: String) {
        dismissRequestFriendDialog()
        // The dialog is closed first, so with no profile loaded the request is silently dropped.
        if (_mUserInfo.value == null) return
        vmScope.launch {
            _mUserInfo.value?.let { user ->
                showLoading()
                // Errors from the request are not caught here, so the success toast and the reload
                // run only when it returns normally.
                AccountRepo.requestAddFriend(AddFriendReq().apply {
                    applyWtId = user.wtId
                    applySource = mFrom
                    applyInfo = text
                })
                Toaster.show("发送好友申请成功")
                friendUserById()
                dismissLoading()
            }
        }
    }

    fun toSetTagPage() {
        // For example, tags ["a","b"] become "a,b"; a null list passes null as the extra.
        val tags = _mUserInfo.value?.tagNameList?.joinToString(",")
        router().build("/account/UserSetTagActivity")
            .withString("nickName", mUserInfo.value?.displayName)
            .withString("wtId", mUserInfo.value?.wtId)
            .withString("tags", tags)
            .navigation()
    }

    fun setNetBlack(black: Boolean) {
        vmScope.launch {
            val otherWtId = friendWtId ?: ""
            // The state and the bus event are updated only when the repo call returns without
            // throwing.
            if (black) AccountRepo.blackUser(otherWtId) else AccountRepo.removeBlackUser(otherWtId)
            _isBlack.value = black
            FlowBus.emit("Conversation-IS_BLACK_USER", black)
            Toaster.show("操作成功")
        }
    }

    @JvmField
    var callService: CallService? = null

    @JvmField
    var accountService: AccountService? = null

    /**
     * 拨打电话
     */
    fun startCall(isVideo: Boolean) {
        // Returns without feedback when either id is missing; calling yourself shows a toast
        // instead.
        if(friendWtId.isNullOrBlank()) return
        val myWtId = accountService?.user?.wtId ?: ""
        if(myWtId.isBlank()) return
        if (myWtId == friendWtId) {
            Toaster.show("不能和自己通话")
            return
        }
        // 拨打电话
        callService?.singleCall(
            BaseApp.application,
            myWtId,
            friendWtId ?: "",
            isVideo
        )
    }


    /**
     * The selection result comes back to act's onActivityResult under
     * REQUEST_CODE_SELECT_NAME_CARD.
     */
    fun selectNameCard(act: Activity) {
        router().build("/message/NameCardSelect")
            .navigation(act, REQUEST_CODE_SELECT_NAME_CARD)
    }
}
