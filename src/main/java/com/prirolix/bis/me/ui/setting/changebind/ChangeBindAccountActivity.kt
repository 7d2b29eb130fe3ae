/*
 * Screen where the user enters a phone number and a verification code before binding the account.
 * onCreate passes the ticket to the view model's loadUser. Content then reads the phone, code and
 * countdown state from ChangeBindViewModel and draws the form. Edits and the get-code tap go back
 * to the view model through callbacks, and the bind button calls toChangBindPage.
 */
package com.prirolix.bis.me.ui.setting.changebind

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.GradientButton
import com.prirolix.bis.common.ui.InputTextCheckNumber
import com.prirolix.bis.common.ui.InputTextPhone
import com.prirolix.bis.me.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme

/**
 * @Description: 同意绑定账号认证
 */
class ChangeBindAccountActivity : BaseComposeActivity() {

    /**
     * Set from the intent extra "ticket" by the injector class below, and stays null when no such
     * extra is present.
     */
    @Autowired
    @JvmField
    var ticket: String? = null

    private val changeBindViewModel by viewModels<ChangeBindViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null ticket is passed on as an empty string, so loadUser always receives a non-null
        // value.
        changeBindViewModel.loadUser(ticket ?: "")
    }

    @Composable
    override fun BoxScope.Content() {
        // Each delegated read subscribes this composable to that view-model state, so every input
        // change or countdown tick recomposes the form.
        val phone by changeBindViewModel.phone
        val checkCode by changeBindViewModel.checkNumber
        val countDownTime by changeBindViewModel.countDownTime
        val isShowCountDown by changeBindViewModel.isShowCountDown
        // Read as a plain value rather than through a state delegate.
        val phoneNumberHint = changeBindViewModel.phoneNumberHint
        // The button is enabled only by lengths: an 11-character phone with a 6-character code
        // passes, while 10 characters or a 5-character code leaves it disabled.
        VerificationAccountCompose(
            phone,
            checkCode,
            phoneNumberHint,
            countDownTime,
            isShowCountDown,
            checkCode.length == 6&&phone.length==11,
            changeBindViewModel::onPhoneNumberChange,
            changeBindViewModel::onCheckCodeChange
        ) {
            // The trailing lambda fills the getCode parameter and asks the view model to send a
            // code.
            changeBindViewModel.getCode()
        }
    }

    override fun getViewModel(): BaseViewModel {
        return changeBindViewModel
    }

    @Composable
    fun VerificationAccountCompose(
        phone: String,
        checkNumber: String,
        tips: String,
        times: String,
        isShowCountDown: Boolean,
        isEnable: Boolean = false,
        onPhoneNumberChange: (String) -> Unit,
        onCheckNumberChange: (String) -> Unit,
        getCode: () -> Unit,
    ) {
        Column(
            modifier = Modifier.padding(start = 36.dp, top = 40.dp, end = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            InputTextPhone(
                phone, onPhoneNumberChange,
                "请输入手机号码",
                inputType = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number
                )
            )
            // A transparent divider serves only as a 12 dp vertical gap between the two inputs.
            HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
            InputTextCheckNumber(
                checkNumber, onCheckNumberChange,
                tips, times, isShowCountDown,
                getCode
            )
            // The click goes straight to changeBindViewModel instead of through a parameter, so
            // the preview's button is also bound to the activity's view model.
            GradientButton(
                { changeBindViewModel.toChangBindPage() },
                "立即绑定",
                isEnable,
                modifier = Modifier
                    .padding(top = 108.dp)
                    .fillMaxWidth()
            )
        }
    }

    /**
     * Uses fixed strings and no-op callbacks, and leaves isEnable at its default of false, so the
     * button is drawn disabled.
     */
    @Preview
    @Composable
    fun VerificationAccountComposePrev() {
        WiseWorldsTheme {
            Box(modifier = Modifier.background(Color.White)) {
                VerificationAccountCompose(
                    "", "", "请输入验证码", "获取验证码",
                    false, onPhoneNumberChange = {},
                    onCheckNumberChange = {}, getCode = {}
                )
            }
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.me_account_change_bind)
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }


}
