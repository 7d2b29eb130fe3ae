/*
 * First step of changing the under-age mode password: a masked four-digit field and a 下一步 button,
 * both bound to the view model's pwd state. Each keystroke goes through setPasswordValue, and the
 * page redraws from pwd, so the view model decides what the field holds. The layout and colours
 * match the new-password and set-password pages, and only the hint, the button text and the button
 * action differ.
 */
package com.prirolix.bis.me.ui.setting.underage.modifypwd

import android.os.Bundle
import androidx.activity.viewModels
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
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.inputHint

/**
 * 修改青少年模式密码：先校验原密码，通过后进入设置新密码
 */
class ModifySettingPwdActivity : BaseComposeActivity() {

    /**
     * viewModels() creates the view model lazily and scopes it to this activity, so pwd survives
     * configuration changes.
     */
    private val modifyPwdViewModel: ModifySetPwdViewModel by viewModels()

    override fun getTitleText(): String {
        return "修改密码"
    }

    override fun getViewModel(): BaseViewModel {
        return modifyPwdViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the stored password that toNextPage compares against.
        modifyPwdViewModel.loadSetting()
    }

    @Composable
    override fun BoxScope.Content() {
        // Reading pwd.value here subscribes Content to it. ContentPage gets a plain string and
        // redraws when it changes.
        ContentPage(modifyPwdViewModel.pwd.value)
    }

    @Composable
    private fun ContentPage(pwd: String) {
        Column(modifier = Modifier.padding(horizontal = 36.dp)) {
            // weight(1f) gives the input area all the height the button column leaves, which keeps
            // the button at the bottom while the input area scrolls.
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "请输入原密码",
                    modifier = Modifier.padding(top = 40.dp),
                    style = MaterialTheme.typography.inputHint
                )
                // A transparent 20dp divider serves as vertical space between the hint and the
                // field.
                HorizontalDivider(color = Color.Transparent, thickness = 20.dp)
                // The view model keeps only up to four digits, so the field shows what it accepted.
                InputText(
                    pwd,
                    { modifyPwdViewModel.setPasswordValue(it) },
                    "请输入4位数字密码",
                    inputType = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.NumberPassword
                    ),
                    visualTransformation = PasswordVisualTransformation()
                )
            }
            Column(
                modifier = Modifier.padding(top = 88.dp, bottom = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Enabled once all four digits are in.
                TextButton(
                    text = "下一步",
                    modifier = Modifier.fillMaxWidth(),
                    enabled = pwd.length == 4
                ) {
                    modifyPwdViewModel.toNextPage()
                }
            }
        }
    }

    @Composable
    override fun getContainerColor(): Color {
        // The page and the title bar both use primaryContainer, so they read as one surface.
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }
}
