/*
 * Builds the settings screen in Compose on top of BaseComposeActivity, which reads the title,
 * colors, view model and content from these overrides. Content stacks three scrolling groups of
 * ItemGo rows above a fixed button at the bottom. Each row and the button only pass the click on
 * to a method of SettingHomeViewModel, which decides what happens next.
 */
package com.prirolix.bis.me.ui.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.lifecycle.ViewModelProvider

import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.me.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.lightBg

/**
 * 描述：设置
 */
class SettingHomeActivity : BaseComposeActivity() {
    /**
     * Created lazily on first access, from getViewModel or a click. ViewModelProvider(this) gives
     * back the same instance for this activity while its ViewModelStore lives, so the instance
     * survives configuration changes.
     */
    private val settingViewModel: SettingHomeViewModel by lazy {
        ViewModelProvider(this).get(SettingHomeViewModel::class.java)
    }

    @Composable
    override fun getContainerColor(): Color {
        // The body and the title bar both return lightBg, so the screen shows one unbroken
        // background.
        return MaterialTheme.colorScheme.lightBg
    }
    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    override fun getViewModel(): BaseViewModel {
        return settingViewModel
    }

    override fun getTitleText(): String {
        return getString(R.string.me_setting)
    }

    @Composable
    override fun BoxScope.Content() {
        Column {
            // weight(1f, true) gives this column the height that is left after ItemGroup4 is
            // measured. Only the rows scroll, and the button stays at the bottom.
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .weight(1f, true)
                    .verticalScroll(rememberScrollState())
            ) {
                Item1()
                // A transparent 20dp divider works as an empty gap between groups.
                HorizontalDivider(thickness = 20.dp, color = Color.Transparent)
                Item2()
                HorizontalDivider(thickness = 20.dp, color = Color.Transparent)
                Item3()
            }
            ItemGroup4()
        }
    }


    @Composable
    fun Item1() {
        // spacedBy(5.dp) puts a 5dp gap between each pair of the five rows.
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(5.dp)) {
            ItemGo(Modifier.fillMaxWidth(), "编辑资料", onClick = { settingViewModel.editInfo() })
            ItemGo(Modifier.fillMaxWidth(),"账号与安全", onClick = { settingViewModel.securityPage() })
            ItemGo(Modifier.fillMaxWidth(),"通知与声音", onClick = { settingViewModel.notifyPage() })
            ItemGo(Modifier.fillMaxWidth(),"隐私与限制", onClick = { settingViewModel.privacyPage() })
            ItemGo(Modifier.fillMaxWidth(),"通用", onClick = { settingViewModel.generalPage() })
        }
    }

    @Composable
    fun Item2() {
        ItemGo(Modifier.fillMaxWidth(),"青少年模式", onClick = { settingViewModel.underagePage() })
    }

    @Composable
    fun Item3() {
        ItemGo(Modifier.fillMaxWidth(),"注销账户", onClick = { settingViewModel.delUserAccount() })
    }

    @Composable
    fun ItemGroup4() {
        // Modifier order matters here. The padding (44 * 2.dp = 88dp on each side, 16dp below) is
        // applied first. The click area and the pill background therefore cover only the 50dp-high
        // area inside the padding.
        Box(
            modifier = Modifier
                .padding(44 * 2.dp, 0.dp, 44 * 2.dp, 16.dp)
                .height(50.dp)
                .fillMaxWidth()
                .debounceClickable {
                    settingViewModel.logout()
                }
                .background(ColorUtils.commonBtnBg, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The color is changed to white on a copy of the error text style, so the theme style
            // itself is left unchanged.
            Text(text = "退出登录", style = MaterialTheme.typography.error.copy(color = Color.White))
        }
    }

}
