/*
 * Shows a login screen for an ID number and password, and closes itself after a login succeeds.
 * onCreate renders Content from the view model's current values and passes view-model methods as
 * the callbacks. Each edit, checkbox toggle, login tap and privacy-dialog choice therefore goes to
 * IDViewModel, and the next composition shows its updated values. initData listens on the
 * "login_success" bus event and finishes the activity soon after the event arrives. Test renders
 * the same Content with local placeholder state and callbacks that do nothing.
 */
package com.prirolix.app.login.ui.id

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableStateOf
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
import com.prirolix.app.login.compose.ForgotPasswordBtn
import com.prirolix.app.login.compose.PrivateCompose
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.GradientButton
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.PrivacyDialog
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The screen's data lives in the view model, so this activity only wires the UI to it and handles
 * leaving the screen.
 */
class IdLoginActivity : BaseBisActivity() {

    /**
     * viewModels() creates the view model lazily and scopes it to this activity, so the id,
     * password and checkbox values survive a configuration change such as rotation.
     */
    private val vm by viewModels<IDViewModel>()

    /**
     * The collector runs in lifecycleScope, so it stops when the activity is destroyed.
     * collectLatest cancels work still pending for an earlier event when a newer event arrives, so
     * only the latest event reaches finish.
     */
    override fun initData() {
        lifecycleScope.launch {
            FlowBus.autoRemoveCollect("login_success").collectLatest {
                //证明刚刚登陆成功
                delay(100)
                finish()
            }

        }
    }

    /**
     * The router's inject call and setFillScreen run before setContent, so both take effect before
     * the first composition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router().inject(this)
        setFillScreen()
        // The view-model values are read inside this lambda, so every recomposition passes their
        // current values into Content. The callbacks are method references, so events go straight
        // to the view model.
        setContent {
            Content(
                id = vm.id.value,
                password = vm.password.value,
                isCheck = vm.check.value,
                isEnable = vm.isEnable.value,
                onChangeId = vm::setIdValue,
                onChangePwd = vm::setPasswordValue,
                onChangeCheck = vm::onSelectPrivacy,
                onLogin = vm::onLogin,
                onClickDisagree = vm::onClickDisagree,
                onClickAgree = vm::onClickAgree,
                setShowPrivacyDialog = vm::setShowPrivacyDialog,
                isShowDialog = vm.showPrivacyDialog.value
            )
        }
    }

    /**
     * Content keeps no state of its own: every value arrives as a parameter and every change
     * leaves through a callback. This is what lets Test reuse it with placeholder values.
     */
    @Composable
    fun Content(
        id: String,
        password: String,
        isCheck: Boolean,
        isEnable: Boolean,
        isShowDialog: Boolean,
        onChangeId: (String) -> Unit,
        onChangePwd: (String) -> Unit,
        onChangeCheck: (Boolean) -> Unit,
        onLogin: () -> Unit,
        onClickDisagree: () -> Unit,
        onClickAgree: () -> Unit,
        setShowPrivacyDialog:(Boolean)->Unit
    ) {
        WiseWorldsTheme {
            Box(Modifier.fillMaxSize()) {
                // The dialog appears or hides according to isShowDialog. It reports a request to
                // show or hide through setShow, and agree or disagree taps go back to the caller.
                PrivacyDialog(
                    onClickAgree = onClickAgree,
                    onClickDisagree = onClickDisagree,
                    isShow = isShowDialog,
                    setShow = setShowPrivacyDialog
                )
                // The title bar's back action finishes this activity directly, without going
                // through the view model.
                Scaffold(
                    topBar = {
                        UICommonTitleBar(
                            title = stringResource(id = R.string.login_id),
                            action = { },
                            onClick = {
                                finish()
                            }
                        )
                    }
                ) { p ->
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.secondaryBg)
                    ) {
                        // The padding from the Scaffold comes first, so the form starts below the
                        // top bar. The fixed 36/28/36 dp margins are then added inside that area.
                        Column(
                            Modifier
                                .padding(p)
                                .padding(start = 36.dp, top = 28.dp,end = 36.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box() {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_login_logo),
                                        contentDescription = "app icon",
                                        modifier = Modifier.size(80.dp)
                                    )
                                }
                            }
                            Spacer(Modifier.height(43.dp))
                            // The ID field opens a numeric keyboard. Each change is passed to
                            // onChangeId, and the field shows whatever id is passed back in.
                            InputText(
                                text = id,
                                setText = onChangeId,
                                tips = stringResource(id = R.string.login_id_input_tips),
                                inputType = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                            )
                            Spacer(Modifier.height(12.dp))
                            // The password field uses a password keyboard, and
                            // PasswordVisualTransformation masks every character on screen. The
                            // real text still reaches the view model unmasked.
                            InputText(
                                text = password,
                                setText = { pwd ->
                                    vm.setPasswordValue(pwd)
                                    onChangePwd(pwd)
                                },
                                tips = stringResource(id = R.string.login_password_input_tips),
                                inputType = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password),
                                visualTransformation = PasswordVisualTransformation()
                            )
                            // The button's enabled state comes from the view model's isEnable, so
                            // the screen itself never decides whether login is allowed. Taps pass
                            // through debounceClick before onLogin runs.
                            GradientButton(
                                text = stringResource(id = R.string.login_btn),
                                enabled = isEnable,
                                onClick = debounceClick { onLogin() },
                                modifier = Modifier
                                    .padding(top = 20.dp)
                                    .fillMaxWidth()
                            )
                            Spacer(Modifier.height(20.dp))
                            // The privacy checkbox shows isCheck, and each toggle goes to
                            // onChangeCheck (vm.onSelectPrivacy in onCreate).
                            PrivateCompose(
                                isCheck = isCheck,
                                onChangeCheck = onChangeCheck
                            )
                            // This weighted spacer takes the column's leftover height, which
                            // pushes the forgot-password link toward the bottom of the screen.
                            Spacer(modifier = Modifier.weight(1f))
                            // The forgot-password screen is opened by route path, so this activity
                            // holds no reference to it.
                            ForgotPasswordBtn(
                                forgotStr = stringResource(id = R.string.login_phone_forget_password),
                                onClick = {
                                    router().build("/login/ForgotPasswordActivity").navigation()
                                }
                            )
                            // Leaves a 10 dp gap under the forgot-password link.
                            Spacer(Modifier.padding(bottom = 10.dp))
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun Test() {
        // These values come from remember, so they persist across recompositions of Test. None of
        // the callbacks below writes to them, so the fields stay empty, the box stays unchecked
        // and the login button stays disabled.
        val idState = remember{mutableStateOf("")}
        val passwordState = remember{mutableStateOf("")}
        val isCheckState =  remember{mutableStateOf(false) }
        Content(
            id = idState.value,
            password = passwordState.value,
            isCheck = isCheckState.value,
            isEnable = false,
            onChangeId = { },
            onChangePwd = { },
            onChangeCheck = { },
            onLogin = { },
            onClickDisagree = { },
            onClickAgree = { },
            setShowPrivacyDialog = {},
            isShowDialog = false
        )
    }

}
