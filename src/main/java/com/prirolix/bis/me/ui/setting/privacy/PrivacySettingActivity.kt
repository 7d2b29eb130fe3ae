/*
 * Builds a Compose screen of privacy settings whose data and actions all live in
 * PrivacySettingViewModel. The activity asks the ViewModel to load its configuration in onCreate,
 * and Content then reads four status holders from it. Those values go down to Item1 as plain
 * Booleans for the switch rows. Every switch toggle and every navigation row hands back to the
 * ViewModel, so the screen keeps no settings state of its own.
 */
package com.prirolix.bis.me.ui.setting.privacy

import android.os.Bundle
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider

import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.ItemSwitch
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getContactsText
import com.prirolix.lib.base.ui.theme.getLightBg

/**
 * Description: 隐私与限制
 */
class PrivacySettingActivity : BaseComposeActivity() {
    /**
     * ViewModelProvider(this) scopes the ViewModel to this activity. Because of lazy, it is
     * created on first use, which is getViewModel or onCreate, whichever comes first.
     */
    private val privacyViewModel by lazy { ViewModelProvider(this).get(PrivacySettingViewModel::class.java) }

    override fun getTitleText() = "隐私与限制"

    @Composable
    override fun getContainerColor() = getLightBg(MaterialTheme.colorScheme)

    @Composable
    override fun getTitleContainerColor() = getLightBg(MaterialTheme.colorScheme)

    /**
     * Gives the base class the same instance that Content and the click handlers use, so both work
     * against one ViewModel.
     */
    override fun getViewModel(): BaseViewModel {
        return privacyViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including when the activity is recreated while the ViewModel
        // instance is kept, so the configuration is requested again each time.
        privacyViewModel.loadConfig()
    }

    @Composable
    override fun BoxScope.Content() {
        // Each holder's value is read here in Content, not inside Item1, so Item1 only gets fixed
        // Booleans for this pass.
        val isOpenVaridStatus = privacyViewModel.isOpenValidStatus
        val isOpenJoinGroupStatus = privacyViewModel.isOpenJoinGroupStatus
        val audioStatus = privacyViewModel.audioStatus
        val messStatus = privacyViewModel.isMessStatus

        Column {
            // With fill = false, the inner column can take up to the remaining height but does not
            // stretch to fill it when its content is shorter.
            Column(modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f, fill = false)) {
                Item1(isOpenVaridStatus.value, isOpenJoinGroupStatus.value, audioStatus.value, messStatus.value)
                HorizontalDivider(thickness = 8.dp, color = Color.Transparent)
                Item2()
            }
        }
    }

    @Composable
    fun Item1(isOpenVaridStatus: Boolean, isOpenJoinGroupStatus: Boolean, isAudioStatus: Boolean, isMessStatus: Boolean) {
        Column(modifier = Modifier.fillMaxWidth()) {
            HorizontalDivider(thickness = 8.dp, color = Color.Transparent)
            Text(
                text = "陌生人消息",
                style = MaterialTheme.typography.getContactsText(),
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
            )

            // Each ItemSwitch shows the isOpen value passed in and sends the new Boolean through
            // its lambda as it. The shown state changes only if the ViewModel updates the matching
            // holder and the screen reads it again.
            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "接受陌生人消息会话",
                isOpen = isMessStatus
            ) {
                privacyViewModel.setMessStatus(it)
            }

            Spacer(modifier = Modifier.height(5.dp))

            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "接受陌生人音视频通话",
                isOpen = isAudioStatus
            ) {
                privacyViewModel.setAudioStatus(it)
            }

            HorizontalDivider(thickness = 20.dp, color = Color.Transparent)

            Text(
                text = "好友权限",
                style = MaterialTheme.typography.getContactsText(),
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
            )

            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "加我为好友时需要验证",
                isOpen = isOpenVaridStatus
            ) {
                privacyViewModel.setOpenVaridStatus(it)
            }
            Spacer(modifier = Modifier.height(5.dp))

            // ItemGo rows carry no state; their click lambdas only call a ViewModel method such as
            // openSubPage.
            ItemGo(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "允许加我的方式"
            ) {
                privacyViewModel.openSubPage()
            }

            Spacer(modifier = Modifier.height(5.dp))

            ItemGo(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "已拉黑用户"
            ) {
                privacyViewModel.toBlackListPage()
            }

            Spacer(modifier = Modifier.height(5.dp))

            // This switch writes through setOpenJoinGroupStatus, and its state comes from
            // isOpenJoinGroupStatus read in Content.
            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "群聊入群验证",
                isOpen = isOpenJoinGroupStatus,
            ) {
                privacyViewModel.setOpenJoinGroupStatus(it)
            }
        }
    }

    /**
     * Takes no parameters because it holds only navigation rows; dotHeSeePage and dotLookAtHim are
     * left to the ViewModel.
     */
    @Composable
    fun Item2() {
        Column(modifier = Modifier.fillMaxWidth()) {
            HorizontalDivider(thickness = 8.dp, color = Color.Transparent)
            Text(
                text = "好友动态权限",
                style = MaterialTheme.typography.getContactsText(),
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
            )

            ItemGo(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "不让TA看"
            ) {
                privacyViewModel.dotHeSeePage()
            }
            Spacer(modifier = Modifier.height(5.dp))

            ItemGo(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "不看TA"
            ) {
                privacyViewModel.dotLookAtHim()
            }
        }
    }

}
