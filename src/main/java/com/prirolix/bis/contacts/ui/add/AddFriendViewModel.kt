/*
 * Fetches a UserInfo through an injected AccountService and exposes it as read-only Compose state.
 * Because init asks the router to inject fields, accountService is set before getUser can run.
 */
package com.prirolix.bis.contacts.ui.add

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.UserInfo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.launch

class AddFriendViewModel(app: Application) : BaseBisViewModel(app) {

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    init {
        router().inject(this)
    }

    private val _userInfo= mutableStateOf<UserInfo?>(null)
    val userInfo :State<UserInfo?> = _userInfo
    fun getUser() {
        getVMScope().launch {
            // If injection left accountService null, the state is simply set to null.
            val userInfo = accountService?.fetchUserInfo()
            _userInfo.value = userInfo
        }
    }
}
