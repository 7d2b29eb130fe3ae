/*
 * Shows a password reset or change form with phone, verification code and new password inputs,
 * plus a submit button. Field values and button state come from PasswordForgotViewModel, and each
 * edit or click is passed straight back to its methods. onCreate injects router extras first, so
 * the type field is set before the screen reads it, then starts observing the success event, then
 * builds the UI. A type of 1 means change mode; any other value means reset mode.
 */
package com.prirolix.app.login.ui.password

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.app.login.R
import com.prirolix.app.login.compose.InputTextCheckNumber
import com.prirolix.app.login.compose.InputTextPhone
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.GradientButton
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.secondaryBg

class PasswordForgotActivity : BaseBisActivity() {
    @JvmField
    var type :Int? = 0
    /**
     * Created on first access, which is initEvent, through ViewModelProvider, so the instance is
     * scoped to this activity and survives configuration changes.
     */
    private val vm:PasswordForgotViewModel by lazy {
        ViewModelProvider(this)[PasswordForgotViewModel::class.java]
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContent, because Content reads type to pick the title and
        // whether to show the feedback icon.
        router().inject(this)
        setFillScreen()
        initEvent()
        setContent {
            // Content gets the current vm.userPassword value and method references, so every edit
            // and click is handled in the view model.
            Content(
                vm.userPassword.value,
                vm::onPhoneChange,
                vm::onChangeCheckNumber,
                vm::onPwdChange,
                vm::onClickGetCode,
                vm::onClickModifyPwdBtn
            )
        }
    }
    private fun initEvent() {
        // Every emission triggers the success screen and closes this one, whatever value is
        // emitted, because the observer ignores it.
        vm.isModifySuccess.observe(this) {
            router().build("/login/SettingPasswordSuccessActivity").navigation()
            finish()
        }
    }
    @Composable
    fun Content(
        userInfo: PhoneSettingPassword,
        onPhoneChange: (String) -> Unit,
        onCheckNumberChange: (String) -> Unit,
        onPwdChange: (String) -> Unit,
        onClickGetCode: () -> Unit,
        onClickModifyPwdBtn: () -> Unit
    ) {
        WiseWorldsTheme {
            // For type 1 the title is "change password" and has no action; otherwise it reads
            // "reset password" and shows a feedback icon.
            Scaffold(
                topBar = {
                    UICommonTitleBar(
                        title = if (type == 1) "修改密码" else "重置密码",
                        onClick = { finish() },
                        action = {
                           if(type != 1){
                               Image(
                                   painter = painterResource(R.drawable.ic_login_feed_back),
                                   contentDescription = "feedback",
                                   modifier = Modifier
                                       .padding(end = 16.dp)
                                       .size(30.dp)
                                       .clickable {
                                           // Opens the contact feedback screen through its route,
                                           // leaving this activity open underneath.
                                           router().build("/settings/contactFeedback").navigation()
                                       }
                               )
                           }
                        },
                    )
                },
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.secondaryBg)
                ) {
                    // Padding from the Scaffold (it) is applied first, so the form clears the top
                    // bar before the extra 36/28 dp margins.
                    Column(
                        modifier = Modifier
                            .padding(it)
                            .padding(start = 36.dp, top = 28.dp, end = 36.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Shows a numeric keypad; the field shows userInfo.phone and sends each
                        // change to the view model.
                        InputTextPhone(
                            userInfo.phone,
                            onPhoneChange,
                            stringResource(id = R.string.login_input_phone_hint),
                            inputType = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Number
                            )
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Besides the code text, this field gets the countdown text and a flag
                        // that the view model uses to switch between the get-code action and the
                        // running timer.
                        InputTextCheckNumber(
                            userInfo.checkNumber,
                            onCheckNumberChange,
                            stringResource(id = R.string.login_input_check_number_hint),
                            userInfo.timeCountDownStr,
                            userInfo.isShowGetCodeTimes,
                            onClickGetCode,
                            inputType = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Number
                            )
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Masks the typed characters, and the keyboard is set to password type.
                        InputText(
                            userInfo.password,
                            onPwdChange,
                            stringResource(id = R.string.login_input_password_hint),
                            inputType = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Password
                            ),
                            visualTransformation = PasswordVisualTransformation()
                        )
                        // remember keeps the last click time across recompositions. The start
                        // value of 0 lets the first click through, since uptime is normally well
                        // past 1 s.
                        val lastTimeClicked = remember { mutableLongStateOf(0L) }
                        GradientButton(
                            onClick = {
                                // ignore clicks that come within 1s of the previous one
                                val now = SystemClock.uptimeMillis()
                                if (now - lastTimeClicked.longValue > 1000L) {
                                    // Whether submit is allowed is also controlled by
                                    // userInfo.isEnable through the button's enabled flag.
                                    onClickModifyPwdBtn()
                                }
                                lastTimeClicked.longValue = now
                            },
                            text = stringResource(R.string.login_modify_pwd_btn),
                            enabled = userInfo.isEnable,
                            modifier = Modifier
                                .padding(top = 48.dp)
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Renders Content with an empty three-string PhoneSettingPassword and no-op callbacks. The
     * title still depends on the activity's current type value.
     */
    @Composable
    fun PreviewWhisperTheme() {
        WiseWorldsTheme {
            Content(
                PhoneSettingPassword("", "", ""),
                {},
                {},
                {},
                {},
                {},
            )
        }
    }

}
