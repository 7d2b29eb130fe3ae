/*
 * Runs a phone verification screen through Compose state. loadUser shows the bound phone number
 * taken from the injected account service. onCheckCodeChange filters the typed code. getCode
 * requests an SMS and runs a countdown that relabels the button. toChangBindPage checks the code
 * and opens the rebind page with the ticket it gets back. Injection runs in init, so userService
 * is set before loadUser can be called.
 */
package com.prirolix.bis.me.ui.setting.verification

import android.app.Application
import android.text.TextUtils

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.R
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerificationViewModel(app: Application) : BaseBisViewModel(app) {

    // Filled in by VerificationViewModel$$ARouter$$Autowired
    @JvmField
    var userService: AccountService? = null

    private val reGetSmsStr: String by lazy {
        getStr(R.string.me_get_re_get_code)
    }

    val phoneNumberHint: String by lazy {
        getStr(R.string.me_please_input_code)
    }

    private val getCodeBtnStr: String by lazy {
        getStr(R.string.me_get_check_code)
    }

    init {
        router().inject(this)
    }

    private val _phone = mutableStateOf("")
    val phone = _phone as State<String>

    fun loadUser() {
        // If no service or user is found, the field is blank rather than null.
        _phone.value = userService?.user?.mobile ?: ""
    }

    /**
     * Calls back with 59, 58, down to 1, one second apart, then with 0, so callers treat 0 as the
     * end of the countdown.
     */
    private fun timeCountDownTask(callTime: (Int) -> Unit) {
        vmScope.launch {
            for (i in 59 downTo 1) {
                callTime.invoke(i)
                delay(1000)
            }
            callTime.invoke(0)
        }
    }

    private val _checkNumber = mutableStateOf("")
    val checkNumber = _checkNumber as State<String>
    fun onCheckCodeChange(checkNumber: String) {
        // Rejects any edit with a non-digit or more than six characters, keeping the old value, so
        // "12a" and "1234567" are dropped; an empty string passes because isDigitsOnly is true for
        // it.
        if (TextUtils.isDigitsOnly(checkNumber) && checkNumber.length <= 6) {
            _checkNumber.value = checkNumber
        }
    }

    private val _isShowCountDown = mutableStateOf(false)
    val isShowCountDown = _isShowCountDown as State<Boolean>

    /**
     * Starts with the get-code label; getCode swaps it for text like "59s" and, at zero, for the
     * re-get label.
     */
    private val _countDownTime = mutableStateOf(getCodeBtnStr)
    val countDownTime = _countDownTime as State<String>

    fun getCode() {
        // Ignores taps while a countdown runs, so only one SMS request and countdown are active at
        // a time.
        if (isShowCountDown.value) {
            return
        }

        _isShowCountDown.value = true
        // The request runs in its own coroutine, so the countdown starts without waiting for it.
        vmScope.launch {
            MeRepo.getSmsCodeByBindPhone()
        }
        timeCountDownTask { time ->
            if (time == 0) {
                _isShowCountDown.value = false
                _countDownTime.value = reGetSmsStr
            } else {
                _countDownTime.value = "${time}s"
            }
        }
    }

    fun toChangBindPage() {
        showLoading()
        vmScope.launch {
            // If this call throws, none of the following lines run, and dismissLoading is skipped
            // too.
            val base64Str = MeRepo.validBindPhoneCode(checkNumber.value)
            router().build("/me/ChangeBindAccountActivity").withString("ticket", base64Str).navigation()
            destroyActivity()
            dismissLoading()
        }
    }
}
