/*
 * Shows a phone-and-password login screen in Jetpack Compose, backed by LoginViewModel. The view
 * model supplies all of the screen's state, which is read in setContent and passed into Content as
 * plain values, and each user edit goes back through a view model method reference passed in as a
 * callback. The screen keeps only one piece of its own state, the time of the last login tap. The
 * activity finishes when a "login_success" event arrives on FlowBus or when the title bar is
 * clicked.
 */
package com.prirolix.app.login.ui.password

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.prirolix.app.login.R
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.Loading
import com.prirolix.bis.common.ui.PrivacyDialog
import com.prirolix.bis.common.ui.GradientButton
import com.prirolix.app.login.compose.ForgotPasswordBtn
import com.prirolix.app.login.compose.InputTextPhone
import com.prirolix.app.login.compose.PrivateCompose
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getSecondaryBg
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LoginPasswordActivity : BaseBisActivity() {
    /**
     * Obtained through viewModels(), so the same instance is returned across configuration changes
     * while this activity stays alive.
     */
    private val vm: LoginViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router().inject(this)
        setFillScreen()
        // Starts the bus collector before any content is set, so the subscription exists from
        // creation onward.
        initEvent()
        setContent {
            WiseWorldsTheme() {
                // Reading these delegated State values inside setContent makes the screen
                // recompose whenever the view model replaces them.
                val data by vm.loginPhonePassword
                val showDialog by vm.showPrivacyDialog
                // loading is collected as state with no initial value passed, so it must already
                // hold a current value.
                val load by vm.loading.collectAsState()
                Content(
                    data.phone,
                    data.password,
                    data.isSelectPrivacy,
                    data.isEnableLoginBtn,
                    showDialog,
                    vm::onPhoneChange,
                    vm::onChangePwd,
                    vm::onSelectPrivacy,
                    vm::onLogin,
                    vm::onClickDisagree,
                    vm::onClickAgree,
                )
                // Emitted after Content in the same root, so the loading indicator is laid out
                // over the form.
                Loading(load)
            }
        }
    }

    private fun initEvent() {
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            // collectLatest cancels a pending delay if another event arrives first, so finish is
            // called once, 100 ms after the last event in a burst.
            FlowBus.autoRemoveCollect<Unit>("login_success").collectLatest {
                delay(100)
                finish()
            }
        }
    }

    /**
     * Takes every value and handler as a parameter, except the dialog's visibility setter, which
     * is read straight from vm.
     */
    @Composable
    fun Content(
        phone: String,
        password: String,
        isCheck: Boolean,
        isEnable: Boolean,
        isShowDialog: Boolean,
        onChangePhone : (String) -> Unit,
        onChangePwd : (String) -> Unit,
        onChangeCheck : (Boolean) -> Unit,
        onLogin : () -> Unit,
        onClickDisagree : () -> Unit,
        onClickAgree : () -> Unit,
    ) {
        Box(
            Modifier.fillMaxSize()
        ) {
            // The full-size background is declared first in the Box, so everything later is drawn
            // over it.
            Image(
                painterResource(R.drawable.login_bg_boot), "", Modifier.fillMaxSize()
            )
            // isShowDialog controls whether the dialog shows, and vm::setShowPrivacyDialog lets
            // the dialog change that flag in the view model.
            PrivacyDialog(
                onClickAgree,
                onClickDisagree,
                isShowDialog,
                vm::setShowPrivacyDialog
            )
            // The title bar's click closes the screen, and its action slot is empty.
            Scaffold(topBar = {
                UICommonTitleBar(
                    title = stringResource(R.string.login_password),
                    action = {},
                    onClick = {
                        finish()
                    }
                )
            }
            ) { innerPadding ->
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(
                            getSecondaryBg(
                                MaterialTheme.colorScheme
                            )
                        )
                ) {
                    // innerPadding is applied before the fixed margins, so the form starts below
                    // the top bar.
                    Column(
                        modifier = Modifier
                            .padding(innerPadding)
                            .padding(start = 36.dp, top = 28.dp, end = 36.dp, bottom = 0.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Box {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_login_logo),
                                    "app icon",
                                    Modifier.size(80.dp)
                                )
                            }
                        }
                        Spacer(Modifier.height(43.dp))
                        InputTextPhone(
                            phone,
                            onChangePhone,
                            stringResource(R.string.login_input_phone_hint),
                            inputType = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                        )
                        Spacer(Modifier.height(12.dp))
                        InputText(
                            password,
                            onChangePwd,
                            stringResource(R.string.login_password_input_tips),
                            inputType = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password),
                            visualTransformation = PasswordVisualTransformation()
                        )
                        val loginText = stringResource(R.string.login_btn)
                        // remember keeps the timestamp across recompositions. It starts at 0, so
                        // the first tap after startup passes the one-second check.
                        val lastTimeClicked = remember {
                            mutableLongStateOf(0L)
                        }
                        // Ignore taps that come within a second of the previous one
                        val onLoginClick = {
                            val now = SystemClock.uptimeMillis()
                            val span = now - lastTimeClicked.longValue
                            if (span > 1000) {
                                onLogin()
                            }
                            lastTimeClicked.longValue = now
                        }
                        // The button is enabled only when the view model's isEnableLoginBtn flag
                        // is true. Taps go through the throttle above rather than straight to
                        // onLogin.
                        GradientButton(
                            onLoginClick, text = loginText, enabled = isEnable,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp)
                        )
                        Spacer(Modifier.height(20.dp))

                        // The checkbox state comes from isSelectPrivacy, and changes are reported
                        // through onSelectPrivacy.
                        PrivateCompose(
                            isCheck, onChangeCheck
                        )
                        // A weighted spacer takes all remaining height in the Column, pushing the
                        // forgot-password button to the bottom.
                        Spacer(Modifier.weight(1f))
                        ForgotPasswordBtn(
                            stringResource(R.string.login_phone_forget_password),
                            onClick = {
                                router().build("/login/ForgotPasswordActivity")
                                    .navigation()
                            }
                        )
                        // Padding on an empty Spacer gives it a 10 dp height, which leaves a gap
                        // below the last button.
                        Spacer(Modifier.padding(bottom = 10.dp))
                    }
                }
            }
        }
    }

}
