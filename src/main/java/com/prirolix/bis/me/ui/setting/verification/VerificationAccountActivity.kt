/*
 * Drives the first step of rebinding a phone number. onCreate asks VerificationViewModel to load
 * the user, and Content then renders only what that view model exposes as Compose state: the
 * phone, the entered code and the countdown. Typing and the code request go straight back to the
 * view model through method references, and the next button calls toChangBindPage. All checks and
 * navigation therefore happen in the view model, while this screen only lays them out.
 */
package com.prirolix.bis.me.ui.setting.verification

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.GradientButton
import com.prirolix.bis.common.ui.InputTextCheckNumber
import com.prirolix.bis.me.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.primary

/**
 * 换绑手机号第一步：向当前绑定的手机号发送验证码并校验，通过后带着凭证进入换绑页
 */
class VerificationAccountActivity : BaseComposeActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes; the same instance is also returned by getViewModel.
     */
    private val verificationViewModel by viewModels<VerificationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so loadUser is called again after each recreation even though
        // the view model instance is retained.
        verificationViewModel.loadUser()
    }

    @Composable
    override fun BoxScope.Content() {
        // Delegating to the view model's State objects makes Content recompose whenever any of
        // these four values changes.
        val phone by verificationViewModel.phone
        val checkCode by verificationViewModel.checkNumber
        val countDownTime by verificationViewModel.countDownTime
        val isShowCountDown by verificationViewModel.isShowCountDown
        Column(
            modifier = Modifier.padding(start = 36.dp, top = 40.dp, end = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.me_phone_tips),
                style = MaterialTheme.typography.inputHint
            )
            // The middle four digits are hidden, e.g. 13812345678 shows as 138****5678.
            Text(
                text = if (phone.length == 11) phone.replaceRange(3, 7, "****") else phone,
                modifier = Modifier.padding(top = 12.dp),
                style = MaterialTheme.typography.primary.copy(fontSize = 20.sp)
            )
            // A transparent divider used purely as a 28 dp vertical gap.
            HorizontalDivider(thickness = 28.dp, color = Color.Transparent)
            // The arguments are positional, so their order must match InputTextCheckNumber's
            // parameter list.
            InputTextCheckNumber(
                checkCode, verificationViewModel::onCheckCodeChange,
                verificationViewModel.phoneNumberHint, countDownTime, isShowCountDown,
                verificationViewModel::getCode
            )
            // Only a full six-digit code enables the next step.
            GradientButton(
                { verificationViewModel.toChangBindPage() },
                "下一步",
                checkCode.length == 6,
                modifier = Modifier
                    .padding(top = 108.dp)
                    .fillMaxWidth()
            )
        }
    }

    override fun getViewModel(): BaseViewModel {
        return verificationViewModel
    }

    override fun getTitleText(): String {
        return getString(R.string.me_account_check_title)
    }

    /**
     * The body and the title bar both return primaryContainer, so they share one colour.
     */
    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }
}
