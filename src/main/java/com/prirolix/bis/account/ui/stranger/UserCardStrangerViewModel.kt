/*
 * Holds the state for a card showing another user. It loads that user's info by id into Compose
 * state, tracks a blacklist flag, and sends friend requests or opens a tag-editing screen.
 * setUserInfo sets wtId and runs the first load. After that, every "Account-refreshUser" bus event
 * reloads the same user. Each call runs in a view-model coroutine and writes its result into a
 * backing MutableState, which the UI reads through the matching State getter.
 */
package com.prirolix.bis.account.ui.stranger

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.account.repo.req.AddFriendReq
import com.prirolix.bis.account.repo.resp.UserInfo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserCardStrangerViewModel(app: Application) : BaseBisViewModel(app) {


    /**
     * Set by router().inject(this) in init through the generated injector; being lateinit, reading
     * it before that throws.
     */
    @Autowired
    lateinit var  accountService: AccountService
    // 查看的id
    var wtId:String? = null


    // 是否已拉黑
    val _isBlack: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts false and is changed only by setBlack, not by loaded user info.
     */
    val isBlack : State<Boolean> get() = _isBlack

    // 用户信息
    private val _mUserInfo: MutableState<UserInfo?> = mutableStateOf(null)
    val mUserInfo : State<UserInfo?>  get() = _mUserInfo

    // 好友申请来源
    var mFrom: Int? = 0
    /**
     * The value given here is sent as applySource by addUserFriend, so it must be set before a
     * request is sent.
     */
    fun  setFrom( from:Int?) {
        mFrom = from
    }
    init {
        router().inject(this)
        getIOScope().launch {
            // Each event reloads whatever id wtId holds at that moment.
            FlowBus.autoRemoveCollect<String>("Account-refreshUser").collectLatest {
                friendUserById(wtId?:"")
            }
        }
    }

    fun setUserInfo(data: String) {
        // Storing the id first lets later bus refreshes reload this same user.
        wtId = data
        friendUserById(data)
    }


    // 添加改用户为好友
    fun addUserFriend(text: String) {
        // Returns early if no user has loaded; the value is read again inside the coroutine
        // because it may change before that runs.
        _mUserInfo.value ?: return
        getVMScope().launch {
            val  mReqFriend: UserInfo = _mUserInfo.value ?: return@launch
            showLoading()
            val req = AddFriendReq()
            req.applyWtId = mReqFriend.wtId
            req.applySource = mFrom
            req.applyInfo = text
            AccountRepo.requestAddFriend(req)
            // Shown only after requestAddFriend returns.
            Toaster.show("发送好友申请成功")
            dismissLoading()
        }

    }

    /**
     *  根据id请求用户
     */
    fun friendUserById(wtId: String) {
        getVMScope().launch {
            val  repo = AccountRepo.userFriendInfo(wtId)
            // Each call launches on its own, so with overlapping loads the last to finish wins.
            _mUserInfo.value = repo
        }
    }

    /**
     *  设置是否拉黑该用户
     */
    fun setBlack(black: Boolean) {
        getVMScope().launch {
            // Uses the id from the loaded info, not wtId.
            val  otherWtId = _mUserInfo.value?.wtId ?: ""
            if (black) {
                AccountRepo.blackUser(otherWtId)
            } else {
                AccountRepo.removeBlackUser(otherWtId)
            }
            // Set only after the repo call returns.
            _isBlack.value = black
        }

    }


    fun toSetTagPage() {
        // Tags are joined with commas, so ["a","b"] becomes "a,b"; a missing list sends an empty
        // string.
        val mTagNames =mUserInfo.value?.tagNameList?.joinToString(",")
        router().build("/account/UserSetTagActivity")
                .withString("nickName", mUserInfo.value?.displayName)
                .withString("wtId", mUserInfo.value?.wtId)
                .withString("tags",mTagNames ?: "")
                .navigation()

    }



}
