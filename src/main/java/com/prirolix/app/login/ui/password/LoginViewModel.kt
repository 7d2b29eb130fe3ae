/*
 * Drives a phone-and-password login screen. The phone, password and privacy choice are copied into
 * one Compose state object, and their validity is reported to the base class's numbered checks.
 * onLogin proceeds only when check 1 passes; it then calls the repository inside the view model
 * scope and hands the response to processLoginLogic.
 */
package com.prirolix.app.login.ui.password

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.app.login.repo.LoginRepo
import com.prirolix.app.login.repo.response.LoginResp
import com.prirolix.app.login.ui.BaseLoginViewModel
import kotlinx.coroutines.launch

class LoginViewModel(app: Application) : BaseLoginViewModel(app) {

    /**
     * Every update replaces the whole object through copy, because assigning a field of the held
     * instance in place would not notify Compose.
     */
    private val _loginPhonePasswordData: MutableState<PasswordLoginData> =
        mutableStateOf(PasswordLoginData())

    val loginPhonePassword: State<PasswordLoginData> = _loginPhonePasswordData

    override fun onPhoneValueOK(phone: String) {
        _loginPhonePasswordData.value = _loginPhonePasswordData.value.copy(phone = phone)
    }

    fun onChangePwd(password: String) {
        _loginPhonePasswordData.value = _loginPhonePasswordData.value.copy(password = password)
        // Condition 2 is password length: "abc12" reports false and "abc123" reports true.
        check(2, password.isNotEmpty() && password.length >= 6)
    }

    override fun onSelectPrivacy(isSelect: Boolean) {
        // Stores and reports the negation of isSelect, so a call with false marks privacy as
        // selected and satisfies condition 1.
        _loginPhonePasswordData.value = _loginPhonePasswordData.value.copy(isSelectPrivacy = !isSelect)
        check(1, !isSelect)
    }

    override fun onCheckConditionOk(b: Boolean) {
        _loginPhonePasswordData.value = _loginPhonePasswordData.value.copy(isEnableLoginBtn = b)
    }

    fun onLogin() {
        // Condition 1 is the privacy flag that onSelectPrivacy reports.
        if (!getConditionIsOK(1)) {
            showPrivacyDialog()
            return
        }
        showLoading()
        getVMScope().launch {
            // The phone and password are read from state when the coroutine runs, not when onLogin
            // is called.
            val resp: LoginResp = LoginRepo.loginPhonePassword(
                loginPhonePassword.value.phone,
                loginPhonePassword.value.password
            )
            processLoginLogic(resp)
            dismissLoading()
        }
    }
}
