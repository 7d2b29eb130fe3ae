/*
 * Drives the account-deletion confirmation screen. startTime runs a countdown that rewrites the
 * button label each second and enables the button when it reaches zero. confirmDelAccount deletes
 * the account, opens the success screen and closes this one. The login service is injected through
 * ARouter during construction.
 */
package com.prirolix.bis.me.ui.setting.delete

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.login.LoginService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeleteAccountViewModel(app: Application) : BaseBisViewModel(app) {

    @Autowired
    lateinit var loginService: LoginService

    private val _timeStr = mutableStateOf("")
    val timeStr: State<String> = _timeStr

    private val _enable = mutableStateOf(false)
    val enable: State<Boolean> = _enable

    init {
        // Must run before loginService is read, or the lateinit access throws.
        router().inject(this)

    }

    /**
     * 倒计时，每秒回调剩余秒数
     */
    private fun timeCountDownTask(callTime: (time: Int) -> Unit) {
        vmScope.launch {
            // Reports 9 down to 1, one second apart, and then 0 after the last delay, so enabling
            // takes about nine seconds.
            for (time in 9 downTo 1) {
                callTime(time)
                delay(1000)
            }
            callTime(0)
        }
    }

    fun startTime() {
        timeCountDownTask {
            if (it == 0) {
                _enable.value = true
                _timeStr.value = "我已明确，确定注销"
            } else {
                _timeStr.value = "我已明确，确定注销 (${it})"
            }

        }
    }

    /**
     * 确认注销账号
     */
    fun confirmDelAccount() {
        vmScope.launch {
            showLoading()
            // Navigation begins only after this deletion call returns.
            MeRepo.delUserAccount()
            try {
                router().build("/me/DeleteAccountSuccessActivity")
                    .navigation()
                dismissLoading()
                destroyActivity()
            } catch (e: Exception) {
            }
        }
    }
}
