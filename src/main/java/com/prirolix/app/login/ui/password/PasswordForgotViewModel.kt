/*
 * Backs the forgotten-password screen. The phone, SMS code and new password are copied into one
 * Compose state object, together with the get-code button's text and mode. Overridden
 * BaseLoginViewModel callbacks write the countdown or button label into that state.
 * onClickModifyPwdBtn submits the three fields and signals success through isModifySuccess and a
 * toast.
 */
package com.prirolix.app.login.ui.password

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import com.hjq.toast.Toaster
import com.prirolix.app.login.R
import com.prirolix.app.login.repo.LoginRepo
import com.prirolix.app.login.repo.ModifyPwdRequest
import com.prirolix.app.login.repo.SmsRequest
import com.prirolix.app.login.ui.BaseLoginViewModel
import com.prirolix.lib.base.bus.SingleLiveData2
import kotlinx.coroutines.launch

class PasswordForgotViewModel(app: Application) : BaseLoginViewModel(app) {

    private val _isModifySuccess = SingleLiveData2<Boolean>()
    val isModifySuccess: LiveData<Boolean> = _isModifySuccess

    private val _userPassword: MutableState<PhoneSettingPassword> =
        mutableStateOf(PhoneSettingPassword())

    val userPassword: State<PhoneSettingPassword> = _userPassword

    override fun onPhoneValueOK(phone: String) {
        _userPassword.value = _userPassword.value.copy(phone = phone)
    }

    override fun onChangeCheckNumberOK(checkNumber: String) {
        _userPassword.value = _userPassword.value.copy(checkNumber = checkNumber)
    }

    fun onPwdChange(password: String) {
        // Here condition 1 is password length, whereas in LoginViewModel it is the privacy choice;
        // it is reported before the state is updated.
        check(1, password.isNotEmpty() && password.length >= 6)
        _userPassword.value = _userPassword.value.copy(password = password)
    }

    override fun onCheckConditionOk(b: Boolean) {
        _userPassword.value = _userPassword.value.copy(isEnable = b)
    }

    /**
     * onShowTime and onShowGetCodeBtn both write timeCountDownStr, and isShowGetCodeTimes records
     * which of the two wrote it last.
     */
    override fun onShowTime(timeCountStr: String) {
        _userPassword.value = _userPassword.value.copy(
            timeCountDownStr = timeCountStr,
            isShowGetCodeTimes = true
        )
    }

    override fun onShowGetCodeBtn(getCodeBtnStr: String) {
        _userPassword.value = _userPassword.value.copy(
            timeCountDownStr = getCodeBtnStr,
            isShowGetCodeTimes = false
        )
    }

    /**
     * Wraps the SMS request for the current phone, with type 1, in loading calls; the success
     * toast and true follow only once the repository call returns.
     */
    override suspend fun getCheckCode(): Boolean {
        showLoading()
        LoginRepo.getCheckCode(SmsRequest(userPassword.value.phone, 1))
        dismissLoading()
        Toaster.show(getStr(R.string.login_sms_check_success))
        return true
    }

    fun onClickModifyPwdBtn() {
        getVMScope().launch {
            // Sends the values held in state when the coroutine runs; the success flag and the
            // toast follow only after this call returns.
            LoginRepo.modifyPassword(
                ModifyPwdRequest(
                    userPassword.value.phone,
                    userPassword.value.checkNumber,
                    userPassword.value.password
                )
            )
            _isModifySuccess.value = true
            Toaster.show(getStr(R.string.login_changed_password))
        }
    }

    override fun getIsOK(): Int {
        return 7
    }
}
