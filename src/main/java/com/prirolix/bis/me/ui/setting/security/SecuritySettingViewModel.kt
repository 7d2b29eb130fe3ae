/*
 * Holds the phone number shown on the security screen and starts navigation to the password reset
 * and account verification pages. The AccountService is injected through ARouter in init; loadUser
 * copies the user's mobile into a Compose state that the activity observes.
 */
package com.prirolix.bis.me.ui.setting.security

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.extension.router

class SecuritySettingViewModel(app: Application) : BaseBisViewModel(app) {

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    /**
     * Only this class writes the value; callers get the read-only phone view of the same state.
     */
    private var _phone: MutableState<String> = mutableStateOf("")
    var phone: State<String> = _phone

    init {
        // Fills the @Autowired fields through ARouter
        router().inject(this)
    }

    fun loadUser() {
        // If the service or user is missing, the phone becomes an empty string instead of null.
        val user = accountService?.user
        _phone.value = user?.mobile ?: ""
    }

    fun toModifyUserPassword() {
        router()
            .build("/login/ResetPasswordPasswordActivity")
            .withString("phone", phone.value)
            .navigation()
    }

    fun toVerificationPage(){
        router().build("/me/VerificationAccountActivity").navigation()
    }


}
