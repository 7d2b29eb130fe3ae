/*
 * Holds one friend's editable remark and tag text as Compose state, and saves the remark. The tag
 * text follows strings posted on the "Account-refreshUserTag" bus channel. Saving sends the id and
 * remark through AccountRepo, posts "Account-refreshUser", then closes the screen, so setWtId must
 * be called before saveChangeNickName.
 */
package com.prirolix.bis.account.ui.tag.set

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.account.repo.req.UpdateFriendInfoReq
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserSetTagViewModel(application: Application) : BaseBisViewModel(application) {

    var id: String? = null
    private val _tag = mutableStateOf("")
    val tag: State<String> = _tag

    val _remark: MutableState<String> = mutableStateOf("")
    val remark: State<String> = _remark

    init {
        vmScope.launch {
            FlowBus.autoRemoveCollect<String>("Account-refreshUserTag").collectLatest {
                _tag.value = it
            }
        }
    }

    fun setUserNickName(nickName: String?) {
        // The remark keeps only its first 15 characters, and a null nickname gives an empty
        // remark.
        _remark.value = nickName?.take(15) ?: ""
    }

    fun setWtId(wtId: String) {
        id = wtId
    }

    fun saveChangeNickName() {
        ioScope.launch {
            showLoading()
            // The id is whatever setWtId last stored, or null if it was never called.
            val req = UpdateFriendInfoReq(id, remark = remark.value)
            AccountRepo.updateFriendInfo(req)
            //刷新列表
            FlowBus.emit("Account-refreshUser", "refreshUser")
            dismissLoading()
            destroyActivity()
        }
    }

    fun setTags(tag: String) {
        _tag.value = tag
    }
}
