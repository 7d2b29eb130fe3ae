/*
 * Holds two visibility toggles for one friend as Compose state and writes each change through
 * AccountRepo. loadData seeds both toggles without any request. Each change handler first updates
 * its toggle, then sends a UserFriendConfigReq, then sets isChange. When the screen exits, onExit
 * checks isChange to decide whether to broadcast a refresh over FlowBus.
 */
package com.prirolix.bis.account.ui.more

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.account.repo.req.UserFriendConfigReq
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class UserSettingMoreAddViewModel(application: Application) : BaseBisViewModel(application) {
    /**
     * Set after any toggle request returns and never cleared, so a single change is enough for
     * onExit to emit the refresh.
     */
    var isChange = false
    private val _isLookMe: MutableState<Boolean> = mutableStateOf(false)
    val isLookMe: State<Boolean> = this._isLookMe
    private val _isLookHe: MutableState<Boolean> = mutableStateOf(false)
    val isLookHe: State<Boolean> = this._isLookHe

    fun onLookMeChange(userId: String, isLookMe: Boolean) {
        vMScope.launch {
            // Only mineSpaceStatus is passed, so friendsSpaceStatus keeps its constructor default;
            // true maps to 1, false to 0.
            val req = UserFriendConfigReq(friendsWtId = userId, mineSpaceStatus = if (isLookMe) 1 else 0)
            _isLookMe.value = isLookMe
            AccountRepo.userFriendConfig(req)
            isChange = true
        }
    }

    fun onLookHeChange(userId: String, isLookHe: Boolean) {
        vMScope.launch {
            // Same flow as onLookMeChange, but only friendsSpaceStatus is set on the request.
            val req = UserFriendConfigReq(friendsWtId = userId, friendsSpaceStatus = if (isLookHe) 1 else 0)
            _isLookHe.value = isLookHe
            AccountRepo.userFriendConfig(req)
            isChange = true
        }
    }

    /**
     * Only writes state, so showing the initial values sends nothing and does not touch isChange.
     */
    fun loadData(lookMe: Boolean, lookHe: Boolean) {
        _isLookMe.value = lookMe
        _isLookHe.value = lookHe
    }

    override fun onExit() {
        vMScope.launch {
            // Ask the account page to reload the user when a setting was changed
            if (isChange) {
                FlowBus.emit("Account-refreshUser", "refreshUser")
            }
        }
    }

    fun toCommonGroupPage(userId: String) {
        router().build("/account/CommonGroupActivity")
            .withString("wtId", userId).navigation()
    }
}
