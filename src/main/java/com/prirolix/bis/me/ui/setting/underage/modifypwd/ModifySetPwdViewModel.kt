/*
 * Checks a four-digit underage-mode password the user types against the stored one, and on a match
 * opens the new-password screen and closes this one. loadSetting must run first: it fills oldPwd
 * in a coroutine from ConstUserConfig, keyed by the user's wtId, and until it does, every attempt
 * is rejected.
 */
package com.prirolix.bis.me.ui.setting.underage.modifypwd

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class ModifySetPwdViewModel(app: Application) : BaseBisViewModel(app) {

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    //用户旧密码
    var oldPwd: String? = null

    init {
        router().inject(this)
    }


    fun loadSetting() {
        vmScope.launch {

            oldPwd = ConstUserConfig.getUserUnderagePassword(accountService?.user?.wtId.orEmpty())
        }
    }


    //设置密码
    private val _pwd: MutableState<String> = mutableStateOf("")
    val pwd: State<String> = _pwd
    fun setPasswordValue(it: String) {
        // Input with any non-digit is ignored and the previous value stays; digits are cut to
        // four, so "12345" becomes "1234".
        if (!TextUtils.isDigitsOnly(it)) return
        _pwd.value = it.take(4)
    }


    fun toNextPage() {
        // A null oldPwd fails even an empty entry, so nothing passes before loading finishes.
        if (oldPwd != null && oldPwd == _pwd.value) {
            router().build("/me/NewSettingPwdActivity").navigation()
            destroyActivity()
        } else {
            Toaster.show("密码错误请重新输入")
        }
    }

}
