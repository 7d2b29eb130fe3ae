/*
 * Keeps the user's UserInfo as read-only Compose state, and loads it once when the view model is
 * created.
 */
package com.prirolix.bis.account.ui.cardme

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.UserInfo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class UserCardMEViewModel(app: Application) :
    BaseBisViewModel(app) {

    @JvmField
    var accountService: AccountService? = null

    private val _userData = mutableStateOf<UserInfo?>(null)
    val userData: State<UserInfo?> = _userData

    /**
     * Injection must come before the fetch. Without it accountService is null, the safe call
     * returns null, and userData stays null.
     */
    init {
        router().inject(this)
        getMeUser()
    }

    private fun getMeUser() {
        // The fetch runs in a coroutine, so userData is null at first and changes only when
        // fetchUserInfo returns.
        VMScope.launch {
            val data = accountService?.fetchUserInfo()
            _userData.value = data
        }
    }

}
