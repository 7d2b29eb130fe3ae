/*
 * Renders the underage (teen) mode settings screen as a Compose activity backed by
 * UnderageViewModel. On creation the activity asks the view model to load the setting. Content
 * then draws the page from the view model's hasPassword value. That one flag picks both the status
 * line and the action buttons: with a password the user can change it or close the mode, and
 * without one they are offered to turn it on. Every button only calls a view model navigation
 * method, so the activity keeps no screen state of its own.
 */
package com.prirolix.bis.me.ui.setting.underage

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.ui.TextDelButton
import com.prirolix.bis.common.ui.WtOutlinedButton
import com.prirolix.bis.me.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getContactsText
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getPrimary

class UnderageSettingActivity : BaseComposeActivity() {

    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so it survives
     * configuration changes. getViewModel, onCreate and Content all share this one instance.
     */
    private val underageViewModel: UnderageViewModel by lazy {
        ViewModelProvider(this)[UnderageViewModel::class.java]
    }

    /**
     * Returns the same light background as the title container below, so the header and body share
     * one colour.
     */
    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    /**
     * Hands the base class the same view model instance that this screen loads and drives.
     */
    override fun getViewModel(): BaseViewModel {
        return underageViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the base activity is set up first. hasPassword reflects the
        // stored setting only once this load has filled it.
        underageViewModel.loadSetting()
    }

    @Composable
    override fun BoxScope.Content() {
        // The flag is read here and passed down as a plain Boolean, so ContentPage never touches
        // the view model's state directly.
        ContentPage(underageViewModel.hasPassword.value)
    }

    @Composable
    private fun ContentPage(hasPassword: Boolean) {

        Column(
            modifier = Modifier.padding(horizontal = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // weight(1f, false) lets this block take at most the space left over without forcing
            // it to fill. That gives verticalScroll a bounded height, so long text scrolls while
            // the button column below stays on screen.
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .weight(1f, false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.me_gree),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 55.dp)
                )

                // The status line states that the mode is on when true and off when false.
                if (hasPassword) {
                    Text(
                        text = "已开启青少年模式"
                    )
                } else {
                    Text(
                        text = "未开启青少年模式"
                    )
                }

                Text(
                    text = "青少年保护模式，是我们针对未成年健康成长推出的模式，“青少年模式”开启后平台下列服务将会受到限制：",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 57.dp),
                    style = getPrimary(MaterialTheme.typography).copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400
                    ),
                )

                // The line break makes each numbered item its own paragraph. restLine indents each
                // item's wrapped lines by 14sp so they sit under the text rather than under the
                // number.
                Text(
                    text = "1. 无法使用充值及消息功能；\n" +
                            "2. 每日晚22时到次日6时将限制使用平台全部功能及服务；",
                    modifier = Modifier.padding(top = 20.dp),
                    style = getPrimary(MaterialTheme.typography).copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        textIndent = TextIndent(
                            firstLine = 0.sp, restLine = 14.sp
                        )
                    )
                )
            }

            Column(
                modifier = Modifier.padding(top = 79.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A password means the mode is set up, so only change-password and close are
                // offered. Otherwise a parent prompt and an enable button lead to setting a
                // password.
                if (hasPassword) {

                    WtOutlinedButton(
                        text = "修改密码",
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .height(48.dp)
                            .fillMaxWidth(),
                        callback = {
                            underageViewModel.toModifyPwdPage()
                        },
                    )

                    TextDelButton(
                        text = "关闭",
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            underageViewModel.toClosePage()
                        },
                    )

                } else {

                    Text(
                        text = "若您是未成年人的家长，请开启青少年模式",
                        style = getContactsText(MaterialTheme.typography)
                    )

                    TextButton(
                        text = "开启",
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth(),
                        onClick = {
                            underageViewModel.toSetPasswordPage()
                        },
                    )
                }
            }

        }
    }

    /**
     * Draws only the not-enabled branch (false) on a white box, so the hasPassword layout has no
     * preview.
     */
    @Preview(showBackground = true)
    @Composable
    fun ContentPagePrev() {
        WiseWorldsTheme {
            Box(
                modifier = Modifier.background(Color.White),
                contentAlignment = Alignment.TopStart,
            ) {
                ContentPage(false)
            }
        }
    }
}
