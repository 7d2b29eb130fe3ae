package com.prirolix.bis.home.ui.boot

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import com.prirolix.api.account.AccountService
import com.prirolix.api.config.AppConfig
import com.prirolix.api.login.LoginService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.SingleLiveData2
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

/**
 * 启动页：隐私协议同意后初始化三方库、检查服务地址，再进入首页（未登录时由登录拦截器转到登录页）
 */
class SplashViewModel(app: Application) : BaseBisViewModel(app) {

    private val _startLiveData = SingleLiveData2<Boolean>()

    /** Emits once the next screen has been opened, so the splash can close. */
    val startLiveData: LiveData<Boolean> = _startLiveData

    private val _showPrivacyDialog = mutableStateOf(false)

    val showPrivacyDialog: Boolean get() = _showPrivacyDialog.value

    fun setShowPrivacyDialog(show: Boolean) {
        _showPrivacyDialog.value = show
    }

    fun onClickAgree() {
        AppConfig.setAgreeAppPrivacyProtocol(true)
        _showPrivacyDialog.value = false
        initLib(null)
    }

    /** Without consent the app goes no further: the dialog stays. */
    fun onClickDisagree() {
        _showPrivacyDialog.value = true
    }

    /**
     * Starts the libraries and the base-URL check, logs a stored user back into IM, then opens
     * home with the extras of the launching intent (a tapped push).
     */
    fun initLib(intent: Intent?) {
        BaseApp.baseApp.initLib()
        BaseApp.baseApp.checkBaseUrl()
        val accountService = router().navigation(AccountService::class.java)
        val user = accountService?.user
        if (accountService?.isLogin() == true && user != null) {
            val loginService = router().navigation(LoginService::class.java)
            vmScope.launch {
                runCatching { loginService?.imLogin(user.wtId, user.imToken) }
            }
        }
        val postcard = router().build("/home/HomeActivity")
        intent?.extras?.let { postcard.with(it) }
        postcard.navigation()
        _startLiveData.value = true
    }
}
