/*
 * Drives a phone rebinding screen. Input handlers filter digits into the phone and checkNumber
 * states. getCode requests an SMS code and runs a 59-second countdown label, and toChangBindPage
 * submits the new number with the stored ticket. loadUser should be called first so the ticket is
 * kept. After the change, the injected AccountService saves the user with the new mobile and the
 * screen closes.
 */
package com.prirolix.bis.me.ui.setting.changebind

import android.app.Application
import android.text.TextUtils

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.R
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangeBindViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * 获取验证码
     */
    private val reGetSmsStr by lazy {
        getStr(R.string.me_get_re_get_code)
    }
    /**
     * 输入提示
     */
    val phoneNumberHint by lazy {
        getStr(R.string.me_please_input_code)
    }

    /**
     * 获取验证码
     */
    private val getCodeBtnStr by lazy {
        getStr(R.string.me_get_check_code)
    }

    @JvmField
    @Autowired
    var userService: AccountService? = null

    /**
     * Set by loadUser; toChangBindPage sends an empty string if it is still null.
     */
    private var ticket: String? = null

    init {
        router().inject(this)
    }

    fun loadUser(ticket: String) {
        this.ticket = ticket
        userService?.user
    }

    private val _phone = mutableStateOf("")
    val phone: State<String> = _phone
    private val _checkNumber = mutableStateOf("")
    val checkNumber: State<String> = _checkNumber

    private val _isShowCountDown = mutableStateOf(false)
    val isShowCountDown: State<Boolean> = _isShowCountDown
    /**
     * Starts as the get-code label; getCode replaces it with the seconds left, then with the
     * re-get label at zero.
     */
    private val _countDownTime = mutableStateOf(getCodeBtnStr)
    val countDownTime: State<String> = _countDownTime


    /**
     * 计算倒计时
     */
    private fun timeCountDownTask(callTime: (Int) -> Unit) {
        // Calls callTime with 59 down to 1, one second apart, then with 0, so one cycle lasts
        // about 59 seconds inside vmScope.
        vmScope.launch {
            (59 downTo 1).forEach { t ->
                callTime(t)
                delay(1000)
            }
            callTime(0)
        }
    }

    fun onCheckCodeChange(checkNumber: String) {
        // Edits that add a non-digit or exceed six characters are dropped, so the field keeps its
        // last accepted value.
        if (TextUtils.isDigitsOnly(checkNumber) && checkNumber.length <= 6) {
            _checkNumber.value = checkNumber
        }
    }

    /**
     * 获取验证码
     */
    fun getCode() {
        // While a countdown runs, repeated taps do nothing.
        if (isShowCountDown.value) {
            return
        }
        // Typing only caps input at 11 digits, but sending needs exactly 11, so a 10-digit entry
        // reaches the toast.
        if (isOK(phone.value)) {
            _isShowCountDown.value = true
            vmScope.launch {
                // The request runs in its own coroutine, so the countdown starts without waiting
                // for it.
                MeRepo.getSmsCodeByBindPhoneV1(phone.value, 2)
            }
            timeCountDownTask { t ->
                if (t == 0) {
                    _isShowCountDown.value = false
                    _countDownTime.value = reGetSmsStr
                } else {
                    _countDownTime.value = "${t}s"
                }
            }
        } else {
            Toaster.show("请输入正确的手机号码")
        }
    }


    fun onPhoneNumberChange(phone: String) {
        if (checkPhone(phone)) {
            _phone.value = phone
        }
    }

    private fun checkPhone(phone: String): Boolean {
        return TextUtils.isDigitsOnly(phone) && phone.length <= 11
    }

    private fun isOK(phone: String): Boolean {
        return TextUtils.isDigitsOnly(phone) && phone.length == 11
    }


    fun toChangBindPage() {
        vmScope.launch {
            showLoading()
            MeRepo.changeBindPhone(phone.value, checkNumber.value, ticket ?: "")
            val user = userService?.user
            // The stored user gets the new mobile only if one exists.
            user?.let { u ->
                u.mobile = phone.value
                userService?.saveUser(u)
            }
            destroyActivity()
            dismissLoading()
        }
    }


}
