/*
 * Shows a reset-password screen in Compose for a phone number that the router passes to the
 * activity, and opens a success screen once the change goes through. onCreate injects the routed
 * phone number, hands it to PasswordForgotViewModel, and builds the UI. Content only draws a
 * PhoneSettingPassword snapshot and sends edits and clicks back through the view model's method
 * references. initEvent listens for the view model's success signal, navigates on and closes this
 * screen.
 */
package com.prirolix.app.login.ui.password

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.app.login.R
import com.prirolix.app.login.compose.InputTextCheckNumber
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * 忘记密码
 */
class ResetPasswordActivity : BaseBisActivity() {
    /**
     * Lazily created and scoped to this activity, so it outlives configuration changes while the
     * activity is recreated around it.
     */
    private val vm: PasswordForgotViewModel by viewModels()

    @Autowired
    @JvmField
    var phone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next line, or the view model would receive the default
        // empty phone number.
        router().inject(this)
        vm.onPhoneChange(phone)
        enableEdgeToEdge()

        // The observer is registered before setContent, so it is in place before any click can
        // start a password change.
        initEvent()
        setContent {
            // The value is read inside the composition, not before setContent, so each
            // recomposition hands Content the view model's current snapshot.
            val userInfo = vm.userPassword.value
            Content(userInfo, vm::onChangeCheckNumber, vm::onPwdChange, vm::onClickGetCode, vm::onClickModifyPwdBtn)
        }
    }

    private fun initEvent() {
        // Any emitted value counts as success, whatever its contents. Observing with this activity
        // as lifecycle owner stops delivery once the activity is destroyed.
        vm.isModifySuccess.observe(this) {
            router().build("/login/SettingPasswordSuccessActivity").navigation()
            // Finishing removes this screen, so Back from the success screen does not return to
            // the filled-in form.
            finish()
        }
    }


    /**
     * Takes state and callbacks instead of the view model, which lets the preview below call it
     * with empty data and no-op lambdas.
     */
    @Composable
    fun Content(
        userInfo: PhoneSettingPassword,
        onCheckNumberChange: (String) -> Unit,
        onPwdChange: (String) -> Unit,
        onClickGetCode: () -> Unit,
        onClickModifyPwdBtn: () -> Unit
    ) {
        WiseWorldsTheme {
            Scaffold(
                topBar = {
                    UICommonTitleBar(
                        title = "重设密码",
                        action = {},
                        onClick = { finish() }

                    )
                },
            ) { paddingValues ->

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.secondaryBg),
                    contentAlignment = Alignment.TopStart
                ) {

                    Column(
                        modifier = Modifier
                            .padding(paddingValues)
                            .padding(15.dp, 28.dp, 15.dp, 0.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The hint is formatted with the activity's routed phone field, not a
                        // value from userInfo.
                        Text(
                            text = stringResource(R.string.login_password_hint, phone),
                            modifier = Modifier
                                .padding(bottom = 24.dp),
                            style = MaterialTheme.typography.inputHint.copy(
                                fontSize = 14.sp
                            )
                        )
                        // This spacer comes on top of the text's 24dp bottom padding, giving 36dp
                        // above the code field.
                        Spacer(modifier = Modifier.height(12.dp))
                        //验证码
                        InputTextCheckNumber(
                            userInfo.checkNumber,
                            onCheckNumberChange,
                            stringResource(R.string.login_input_check_number_hint),
                            userInfo.timeCountDownStr,
                            userInfo.isShowGetCodeTimes,
                            onClickGetCode,
                            inputType = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        // PasswordVisualTransformation masks the typed characters on screen only.
                        // The plain text still travels through onPwdChange.
                        InputText(
                            text = userInfo.password,
                            setText = onPwdChange,
                            tips = stringResource(R.string.login_input_password_hint),
                            inputType = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password),
                            visualTransformation = PasswordVisualTransformation(),
                        )

                        // The button stays disabled until the view model sets isEnable.
                        // debounceClick wraps the handler so rapid repeat taps do not each start a
                        // password change.
                        TextButton(
                            text = stringResource(id = R.string.login_modify_pwd_btn),
                            modifier = Modifier
                                .padding(top = 50.dp)
                                .height(50.dp)
                                .fillMaxWidth(),
                            enabled = userInfo.isEnable,
                            onClick = debounceClick(onClick = onClickModifyPwdBtn)
                        )
                    }
                }

            }

        }

    }

    @Preview(showBackground = true)
    @Composable
    fun PreviewWhisperTheme() {
        WiseWorldsTheme {
            // Three empty strings build a blank state, so the preview shows the form with nothing
            // entered.
            val password = PhoneSettingPassword("", "", "")
            Content(password, {}, {}, {}, {})
        }
    }

}
