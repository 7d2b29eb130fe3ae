/*
 * Backs the settings home screen. init has ARouter inject loginService, logout broadcasts a
 * logout_success event on FlowBus, and the other methods each open one settings activity by its
 * ARouter path. isDelAccount is exposed as read-only Compose state; only cancelDelAccount writes
 * it, resetting it to false.
 */
package com.prirolix.bis.me.ui.setting

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.login.LoginService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.launch

class SettingHomeViewModel(app: Application) : BaseBisViewModel(app) {
    @JvmField
    @Autowired
    var loginService: LoginService? = null

    init {
        // Injection runs in init, so loginService is filled before any method of this instance is
        // called.
        router().inject(this)
    }

    fun logout() {
        vmScope.launch {
            // The event is matched by its string key, so subscribers must use the same name to
            // react to the logout.
            FlowBus.emit("logout_success", Unit)
        }
    }

    private val _isDelAccount = mutableStateOf(false)
    val isDelAccount: State<Boolean> = _isDelAccount

    fun delUserAccount() {
        // Only navigates; isDelAccount is not changed here.
        router().build("/me/DeleteAccountActivity").navigation()
    }

    fun cancelDelAccount() {
        _isDelAccount.value = false
    }

    fun underagePage() {
        router().build("/me/UnderageSettingActivity").navigation()
    }

    fun generalPage() {
        router().build("/me/GeneralSettingActivity").navigation()
    }

    fun privacyPage() {
        router().build("/me/PrivacySettingActivity").navigation()
    }

    fun notifyPage() {
        router().build("/me/NotifyActivity").navigation()
    }

    fun securityPage() {
        router().build("/me/UserSecurityActivity").navigation()
    }

    fun editInfo(){
        router().build("/me/EditUserActivity").navigation()
    }
}
