/*
 * Backs the page that turns off the underage password. Typed digits go into pwd. closePassword
 * checks them against the stored password. On a match, it stores an empty password, emits on
 * "ME-UnderagePassword" so the settings screen reloads, and closes the activity.
 */
package com.prirolix.bis.me.ui.setting.underage.closepwd

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class ClosePwdViewModel(app: Application) : BaseBisViewModel(app) {

    // Filled in by the ARouter syringe when router().inject(this) runs
    @JvmField
    var accountService: AccountService? = null

    private val _pwd = mutableStateOf("")
    val pwd: State<String> = _pwd

    init {
        router().inject(this)
    }

    fun setPasswordValue(it: String) {
        // Text that contains a non-digit is dropped, and pwd keeps its old value. Digits are cut
        // to four, so "123456" becomes "1234".
        if (TextUtils.isDigitsOnly(it)) {
            _pwd.value = it.take(4)
        }
    }


    fun closePassword() {
        vmScope.launch {
            val oldPwd = ConstUserConfig.getUserUnderagePassword(accountService?.user?.wtId ?: "")
            if (oldPwd != _pwd.value) {
                Toaster.show("密码错误")
                return@launch
            }
            ConstUserConfig.setUserUnderagePassword(accountService?.user?.wtId ?: "", "")
            FlowBus.emit("ME-UnderagePassword", "")
            destroyActivity()
        }
    }


}
