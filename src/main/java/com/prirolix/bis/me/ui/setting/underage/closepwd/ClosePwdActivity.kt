/*
 * Screen for turning off the underage mode by entering a numeric password. The typed text lives in
 * ClosePwdViewModel: the page reads pwd, sends each edit back through setPasswordValue, and the
 * button calls closePassword. The same view model is handed to BaseComposeActivity through
 * getViewModel, and the title comes from getTitleText.
 */
package com.prirolix.bis.me.ui.setting.underage.closepwd

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.TextDelButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.inputHint

class ClosePwdActivity: BaseComposeActivity() {

    /**
     * viewModels() ties this instance to the activity, so the entered password is kept across
     * recompositions and configuration changes rather than being reset.
     */
    private val closePwdViewModel: ClosePwdViewModel by viewModels()

    override fun getTitleText(): String {
        return "关闭青少年模式"
    }

    override fun getViewModel(): BaseViewModel {
        return closePwdViewModel
    }

    @Composable
    override fun BoxScope.Content() {
        // Reads the password here and passes it down as a plain String, so ContentPage takes no
        // state holder and the preview can feed it a literal.
        ContentPage(closePwdViewModel.pwd.value)
    }

    @Composable
    private fun ContentPage(pwd:String){
        Column(modifier = Modifier.padding(horizontal = 36.dp)) {
            // weight(1f) gives this column the height left over after the button column, and
            // verticalScroll keeps the field reachable when that space gets small.
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "请先输入密码",
                    modifier = Modifier.padding(top = 40.dp),
                    style = MaterialTheme.typography.inputHint
                )
                HorizontalDivider(color = Color.Transparent, thickness = 20.dp)
                // The field shows pwd, and each edit goes to setPasswordValue. NumberPassword asks
                // for a digit keyboard, and the transformation masks the characters. The hint asks
                // for 4 digits, but no length limit is applied in this code.
                InputText(pwd,
                    {closePwdViewModel.setPasswordValue(it)},
                    "请输入4位数字密码",
                    inputType =KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.NumberPassword
                    ),
                    visualTransformation = PasswordVisualTransformation())
            }
            Column(
                modifier = Modifier.padding(top = 88.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This activity does not compare the password itself; the whole close action is
                // left to closePassword.
                TextDelButton("关闭", Modifier.fillMaxWidth()) {
                    closePwdViewModel.closePassword()
                }
            }
        }
    }

    /**
     * Renders the page with the fixed value "1234" on a white background instead of the view
     * model's state.
     */
    @Preview(showBackground = true)
    @Composable
    fun ContentPagePrev(){
        WiseWorldsTheme {
            Box(Modifier.background(Color.White)) {
                ContentPage("1234")
            }
        }
    }

    /**
     * This override and getTitleContainerColor both return primaryContainer, so the body and the
     * title bar share one color.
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
