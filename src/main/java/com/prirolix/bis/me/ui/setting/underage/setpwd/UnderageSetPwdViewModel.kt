/*
 * Lets the user choose a first four-digit underage-mode password and saves it for the current
 * user. savePassword writes the value through ConstUserConfig under the user's wtId, notifies the
 * "ME-UnderagePassword" FlowBus key with an empty payload, and then closes the screen while the
 * loading indicator is shown.
 */
package com.prirolix.bis.me.ui.setting.underage.setpwd

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class UnderageSetPwdViewModel(app: Application) : BaseBisViewModel(app) {

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    init {
        router().inject(this)
    }

    //设置密码

    private val _pwd: MutableState<String> = mutableStateOf("")
    val pwd: State<String> = _pwd
    fun setPasswordValue(it: String) {
        // A value containing any non-digit leaves the current password untouched; digits keep only
        // their first four, so "20245" becomes "2024".
        if (!TextUtils.isDigitsOnly(it)) return
        _pwd.value = it.take(4)
    }

    //保存密码
    fun savePassword() {
        vmScope.launch {
            showLoading()
            // The value is stored as typed, even if it has fewer than four digits.
            ConstUserConfig.setUserUnderagePassword(accountService?.user?.wtId.orEmpty(), _pwd.value)
            FlowBus.emit(
                "ME-UnderagePassword", ""
            )
            destroyActivity()
            dismissLoading()
        }
    }
}
