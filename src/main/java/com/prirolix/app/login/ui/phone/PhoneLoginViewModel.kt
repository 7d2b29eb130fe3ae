/*
 * Drives the phone login screen. Base-class callbacks report input, countdown and privacy changes,
 * and each one replaces the PhoneLoginData in a Compose state with a modified copy. SMS login and
 * one-key carrier login both need condition 1 to pass first; if it does not, the privacy dialog is
 * shown instead. Both then call LoginRepo and hand the response to processLoginLogic, between
 * showLoading and dismissLoading.
 */
package com.prirolix.app.login.ui.phone

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.prirolix.app.login.R
import com.prirolix.app.login.repo.LoginRepo
import com.prirolix.app.login.repo.LoginSmsRequest
import com.prirolix.app.login.repo.SmsRequest
import com.prirolix.app.login.ui.BaseLoginViewModel
import com.prirolix.stubs.carrier.CarrierVerify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhoneLoginViewModel(app: Application) : BaseLoginViewModel(app) {

    // 是否显示短信登录
    private val _isShowPhoneSmsCompose = mutableStateOf(false)
    val isShowPhoneSmsCompose: State<Boolean> = _isShowPhoneSmsCompose

    /**
     * Always replaced via copy rather than mutated in place, because changing fields of the held
     * object would keep the same reference and not notify Compose.
     */
    private val _loginData = mutableStateOf(PhoneLoginData())
    val loginData: State<PhoneLoginData> = _loginData
    fun setShowPhoneSmsLogin(isShow: Boolean) {
        _isShowPhoneSmsCompose.value = isShow
    }

    override fun onPhoneValueOK(phone: String) {
        _loginData.value = loginData.value.copy(phone = phone)
    }

    override fun onChangeCheckNumberOK(checkNumber: String) {
        _loginData.value = loginData.value.copy(checkNumber = checkNumber)
    }

    override fun onCheckConditionOk(b: Boolean) {
        _loginData.value = loginData.value.copy(isEnable = b)
    }

    /**
     * The incoming flag is inverted before use: isSelect=false passes true to check for condition
     * 1 and stores isSelectPrivacy=true.
     */
    override fun onSelectPrivacy(isSelect: Boolean) {
        check(1, !isSelect)
        _loginData.value = loginData.value.copy(isSelectPrivacy = !isSelect)
    }

    override fun onShowTime(timeCountStr: String) {
        _loginData.value = loginData.value.copy(timeCountDownStr = timeCountStr, isShowGetCodeTimes = true)
    }

    override fun onShowGetCodeBtn(getCodeBtnStr: String) {
        _loginData.value = loginData.value.copy(timeCountDownStr = getCodeBtnStr, isShowGetCodeTimes = false)
    }

    /**
     * Sends the currently stored phone with 0 as the second request field, then shows a success
     * toast and returns true once the repo call has returned.
     */
    override suspend fun getCheckCode(): Boolean {
        showLoading()
        val requestData = SmsRequest(loginData.value.phone, 0)
        LoginRepo.getCheckCode(requestData)
        Toaster.show(getStr(R.string.login_sms_check_success))
        dismissLoading()
        return true
    }

    fun onClickLogin() {
        if (!getConditionIsOK(1)) {
            showPrivacyDialog()
            return
        }
        // Phone and code are read when the coroutine runs, so they come from the latest snapshot.
        VMScope.launch {
            showLoading()
            val request = LoginSmsRequest(loginData.value.phone, loginData.value.checkNumber)
            val respData = LoginRepo.loginSMS(request)
            processLoginLogic(respData)
            dismissLoading()
        }
    }

    /** 本机号码一键登录：勾选协议后，用运营商给本机号码的 token 登录 */
    fun onClickOneKeyLogin() {
        if (!getConditionIsOK(1)) {
            showPrivacyDialog()
            return
        }
        // The carrier token is fetched on the IO dispatcher, then login continues back in
        // VMScope's context.
        VMScope.launch { login(withContext(Dispatchers.IO) { CarrierVerify.getToken() }) }
    }

    /**
     * Mirrors the SMS flow but sends a carrier token to loginPhone, feeding the same
     * processLoginLogic.
     */
    suspend fun login(token: String) {
        showLoading()
        val respData = LoginRepo.loginPhone(token)
        processLoginLogic(respData)
        dismissLoading()
    }
}
