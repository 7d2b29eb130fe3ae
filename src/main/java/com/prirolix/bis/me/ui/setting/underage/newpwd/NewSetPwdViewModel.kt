/*
 * Collects a new four-digit underage-mode password and saves it for the current user.
 * resetPassword stores the value under the user's wtId, or under an empty key when the service or
 * user is null. It then emits on the "ME-UnderagePassword" FlowBus key and closes the screen, all
 * inside one coroutine.
 */
package com.prirolix.bis.me.ui.setting.underage.newpwd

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

class NewSetPwdViewModel(app: Application) : BaseBisViewModel(app) {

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
        // Any non-digit character rejects the whole input; digits are truncated to four, so
        // "98765" becomes "9876".
        if (!TextUtils.isDigitsOnly(it)) return
        _pwd.value = it.take(4)
    }

    //重置密码
    fun resetPassword() {
        vmScope.launch {
            showLoading()
            ConstUserConfig.setUserUnderagePassword(accountService?.user?.wtId.orEmpty(), _pwd.value)
            // Emitting before destroyActivity lets collectors of this key react while the screen
            // is still closing.
            FlowBus.emit(
                "ME-UnderagePassword", ""
            )
            destroyActivity()
            dismissLoading()
        }
    }
}
