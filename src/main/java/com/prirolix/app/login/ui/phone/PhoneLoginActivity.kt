package com.prirolix.app.login.ui.phone

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PhoneLoginActivity : BaseBisActivity() {
    /**
     * Scoped to this activity, so the entered phone data survives configuration changes that
     * recreate the screen.
     */
    private val phoneLoginViewModel: PhoneLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        WindowCompat.getInsetsController(window, window.decorView).apply {
            //滑动时临时显示系统栏
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // The subscription starts before setContent, so it is already listening when the UI first
        // appears. The "login_success" key must match the sender's string exactly.
        initEvent()
        setContent {
            PhoneLoginCompose()
        }
    }

    private fun initEvent() {
        lifecycleScope.launch {
            FlowBus.autoRemoveCollect<Unit>("login_success").collectLatest{
                // collectLatest restarts this block on each new event, so a second "login_success"
                // within 100 ms cancels the pending finish and starts the delay again.
                delay(100)
                finish()
            }
        }
    }

    @Composable
    private fun PhoneLoginCompose(){
        val showPrivacyDialog by phoneLoginViewModel.showPrivacyDialog
        val loginData = phoneLoginViewModel.loginData.value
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

    @Composable
    fun PrevInput(){
        // Uses default PhoneLoginData and no-op callbacks, so it renders without the view model.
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
