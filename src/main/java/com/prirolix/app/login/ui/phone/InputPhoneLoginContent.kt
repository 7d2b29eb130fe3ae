/*
 * Draws the phone and code login form from the values in PhoneLoginData. Every edit, the code
 * request, the privacy tick and the login tap go back through the callbacks, so the form keeps no
 * state of its own. The only local state is the time shared by the login button's debounce. Below
 * the form, a weighted spacer pushes the password and ID login links to the bottom of the screen.
 */
package com.prirolix.app.login.ui.phone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.prirolix.app.login.R
import com.prirolix.app.login.compose.InputTextCheckNumber
import com.prirolix.app.login.compose.InputTextPhone
import com.prirolix.app.login.compose.PrivateCompose
import com.prirolix.bis.common.ui.GradientButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.lightClickText
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * 手机号+验证码登录的页面内容：手机号、验证码、登录按钮、隐私协议，以及密码登录和ID登录的入口
 */
@Composable
fun InputPhoneLoginContent(
    loginData: PhoneLoginData,
    onPhoneChange: (String) -> Unit,
    onChangeCheckNumber: (String) -> Unit,
    onClickGetCode: () -> Unit,
    onSelectPrivacy: (Boolean) -> Unit,
    onClickLogin: () -> Unit
) {
    // Kept across recompositions so that each DebouncedClick built below reads and updates the
    // same time; it is not saved, so it starts at 0 again when the screen is recreated.
    val lastTimeClicked = remember { mutableLongStateOf(0L) }
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryBg)
            .padding(start = 36.dp, top = 72.dp, end = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_login_logo),
            contentDescription = "app icon",
            modifier = Modifier.size(80.dp)
        )
        Spacer(Modifier.height(43.dp))
        // The number keyboard type only chooses which keyboard is shown; which text is accepted is
        // left to InputTextPhone and onPhoneChange.
        InputTextPhone(
            text = loginData.phone,
            setText = onPhoneChange,
            tips = stringResource(R.string.login_input_phone_hint),
            inputType = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
        )
        Spacer(Modifier.height(12.dp))
        // The countdown text and whether it is shown both come from loginData, so only the current
        // countdown string is drawn here.
        InputTextCheckNumber(
            text = loginData.checkNumber,
            setText = onChangeCheckNumber,
            tips = stringResource(R.string.login_input_check_number_hint),
            times = loginData.timeCountDownStr,
            isShowGetCodeTimes = loginData.isShowGetCodeTimes,
            onClickGetCode = onClickGetCode,
            inputType = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
        )
        Text(
            text = stringResource(R.string.login_auto_register_tips),
            style = MaterialTheme.typography.inputHint,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        )
        // The button is on only while loginData.isEnable is true; a new DebouncedClick is built on
        // each recomposition, but all of them share lastTimeClicked and the 1000 ms value.
        GradientButton(
            text = stringResource(R.string.login_btn),
            enabled = loginData.isEnable,
            onClick = DebouncedClick(1000L, lastTimeClicked, onClickLogin),
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(50.dp)
        )
        Spacer(Modifier.height(20.dp))
        // The privacy tick is shown from loginData and changes only through onSelectPrivacy.
        PrivateCompose(isCheck = loginData.isSelectPrivacy, onChangeCheck = onSelectPrivacy)
        // This spacer takes all the height left in the column, so the other-login title and links
        // sit at the bottom with 40 dp below them.
        Spacer(Modifier.weight(1f))
        Text(
            text = stringResource(R.string.login_other_login),
            style = MaterialTheme.typography.inputHint
        )
        Row(
            modifier = Modifier.padding(top = 12.dp, bottom = 40.dp),
            horizontalArrangement = Arrangement.spacedBy(40.dp)
        ) {
            // Both links pass shared handler objects to debounceClickable instead of creating new
            // lambdas.
            Text(
                text = stringResource(R.string.login_password),
                style = MaterialTheme.typography.lightClickText,
                modifier = Modifier.debounceClickable(onClick = NavigateToLoginPassword)
            )
            Text(
                text = stringResource(R.string.login_id),
                style = MaterialTheme.typography.lightClickText,
                modifier = Modifier.debounceClickable(onClick = NavigateToLoginId)
            )
        }
    }
}
