/*
 * Backs the underage-mode settings screen by exposing whether the current user has a stored
 * underage password and routing to the set, modify and close pages. It subscribes to the
 * "ME-UnderagePassword" bus channel, so any emit there, such as the close page clearing the
 * password, reloads the flag.
 */
package com.prirolix.bis.me.ui.setting.underage

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UnderageViewModel(app: Application) : BaseBisViewModel(app) {

    // Filled in by the ARouter syringe when router().inject(this) runs
    @JvmField
    var accountService: AccountService? = null

    private val _hasPassword = mutableStateOf(false)
    val hasPassword: State<Boolean> = _hasPassword

    init {
        // This runs first so that accountService is set before any lookup; without it, the lookup
        // falls back to an empty user id.
        router().inject(this)
        vmScope.launch {
            FlowBus.autoRemoveCollect("ME-UnderagePassword").collectLatest {
                loadSetting()
            }
        }
    }

    fun loadSetting() {
        vmScope.launch {
            // The flag is true only when the stored password string is non-empty.
            _hasPassword.value = ConstUserConfig.getUserUnderagePassword(accountService?.user?.wtId ?: "").isNotEmpty()
        }
    }


    fun toSetPasswordPage(){
        router().build("/me/UnderageSettingPwdActivity")
                .navigation()
    }

    fun toModifyPwdPage(){
        router().build("/me/ModifySettingPwdActivity")
                .navigation()
    }

    fun toClosePage(){
        router().build("/me/ClosePwdActivity")
                .navigation()
    }
}
