/*
 * Shows the phone login screen and picks between two forms at each recomposition. When
 * CarrierVerify reports it is enabled and the view model has not switched to SMS mode, it shows
 * the one-key carrier page, an inflated view binding wrapped in AndroidView, with the privacy
 * dialog on top. Otherwise it shows the Compose SMS form. All clicks and input go to
 * PhoneLoginViewModel, whose state drives what is drawn. A "login_success" event on FlowBus closes
 * the activity.
 */
package com.prirolix.app.login.ui.phone

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.prirolix.app.login.R
import com.prirolix.app.login.databinding.LoginJVerifyViewBinding
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.PrivacyDialog
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.stubs.carrier.CarrierVerify
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PhoneLoginActivity : BaseBisActivity() {
    private val phoneLoginViewModel: PhoneLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars, with a transparent navigation bar whose icons are styled
        // for a light background.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        WindowCompat.getInsetsController(window, window.decorView).apply {
            //滑动时临时显示系统栏
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // Starts collecting before any content is set. The collection runs in lifecycleScope, so
        // it stops when the activity is destroyed.
        initEvent()
        setContent {
            PhoneLoginCompose()
        }
    }

    private fun initEvent() {
        lifecycleScope.launch {
            FlowBus.autoRemoveCollect<Unit>("login_success").collectLatest{
                // With collectLatest, a second event within these 100 ms cancels the pending wait
                // and starts it again, so finish runs once the events stop.
                delay(100)
                finish()
            }
        }
    }

    @Composable
    private fun PhoneLoginCompose(){
        // Reading through the delegate ties this composable to the dialog state, so a change
        // recomposes it.
        val showPrivacyDialog by phoneLoginViewModel.showPrivacyDialog
        val loginData = phoneLoginViewModel.loginData.value
        // 本机号码一键登录页，选“其他手机号登录”后换成短信登录
        if (CarrierVerify.isEnable() && !phoneLoginViewModel.isShowPhoneSmsCompose.value) {
            // This remember sits inside the branch, so it keeps one binding while the one-key page
            // stays shown. After switching to SMS and back, a new binding is inflated and its
            // listeners are set again.
            val page = remember { oneKeyPage() }
            WiseWorldsTheme {
                // The factory runs once per binding. The update lambda runs again whenever
                // loginData changes and refreshes the checkbox icon.
                AndroidView(factory = { page.root }, modifier = Modifier.fillMaxSize(), update = {
                    page.check.setImageResource(
                        if (loginData.isSelectPrivacy) R.drawable.ic_login_agree_privacy else R.drawable.ic_login_un_agree_privacy
                    )
                })
                PrivacyDialog(
                    onClickAgree = phoneLoginViewModel::onClickAgree,
                    onClickDisagree = phoneLoginViewModel::onClickDisagree,
                    isShow = showPrivacyDialog,
                    setShow = phoneLoginViewModel::setShowPrivacyDialog
                )
            }
            // Returns early so the SMS form is not composed under the one-key page.
            return
        }
        InputPhoneLogin(
            loginData = loginData,
            isShow = showPrivacyDialog,
            onPhoneChange = phoneLoginViewModel::onPhoneChange,
            onChangeCheckNumber = phoneLoginViewModel::onChangeCheckNumber,
            onClickGetCode = phoneLoginViewModel::onClickGetCode,
            onSelectPrivacy = phoneLoginViewModel::onSelectPrivacy,
            onClickLogin = phoneLoginViewModel::onClickLogin,
            onClickDisagree = phoneLoginViewModel::onClickDisagree,
            onClickAgree = phoneLoginViewModel::onClickAgree,
            setShowPrivacyDialog = phoneLoginViewModel::setShowPrivacyDialog
        )
    }

    private fun oneKeyPage() = LoginJVerifyViewBinding.inflate(layoutInflater).apply {
        phoneNumber.text = CarrierVerify.maskedNumber()
        // Reads the view model's current value at click time rather than the loginData captured in
        // the composable.
        check.setOnClickListener { phoneLoginViewModel.onSelectPrivacy(phoneLoginViewModel.loginData.value.isSelectPrivacy) }
        phone.setOnClickListener { phoneLoginViewModel.onClickOneKeyLogin() }
        // Sets the flag checked above, so the next recomposition swaps this page for the SMS form.
        other.setOnClickListener { phoneLoginViewModel.setShowPhoneSmsLogin(true) }
        loginPwd.setOnClickListener { NavigateToLoginPassword() }
        loginId.setOnClickListener { NavigateToLoginId() }
        feedback.setOnClickListener { router().build("/settings/contactFeedback").navigation() }
    }

    @Composable
    fun PrevInput(){
        InputPhoneLogin(
            loginData = PhoneLoginData(),
            isShow = false,
            onPhoneChange = {},
            onChangeCheckNumber = {},
            onClickGetCode = {},
            onSelectPrivacy = {},
            onClickLogin = {},
            onClickDisagree = {},
            onClickAgree = {},
            setShowPrivacyDialog = {}
        )
    }

}
