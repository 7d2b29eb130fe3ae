/*
 * Shows a privacy settings screen with six on/off switches in two groups: how others can find the
 * user, and how they can add the user. The activity gets its SubPrivacyViewModel lazily, gives it
 * to the base class, and asks it to load the saved settings in onCreate. Content reads six state
 * holders from the view model and passes their current values into Item1, which draws the
 * switches. Each switch does not keep its own state here. Its callback passes the new boolean to a
 * matching setter on the view model, so the switch position shown comes from the view model.
 */
package com.prirolix.bis.me.ui.setting.privacy.sub

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ItemSwitch
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.contactsText
import com.prirolix.lib.base.ui.theme.lightBg

class SubPrivacyActivity : BaseComposeActivity() {
    /**
     * ViewModelProvider(this) scopes the instance to this activity, so the same view model
     * survives configuration changes. The lazy delegate delays the lookup until first use.
     */
    private val subViewModel: SubPrivacyViewModel by lazy {
        ViewModelProvider(this)[SubPrivacyViewModel::class.java]
    }

    /**
     * The base class gets the same instance that Content and the switch callbacks use.
     */
    override fun getViewModel(): BaseViewModel = subViewModel

    override fun getTitleText(): String {
        return "允许加我的方式"
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including after recreation. Because the view model is kept,
        // loadConfig is then called again on the existing instance.
        subViewModel.loadConfig()
    }

    @Composable
    override fun BoxScope.Content() {
        // Only the holders are read here. Their values are unwrapped at the Item1 call inside the
        // inner Column.
        val openPhoneSearchStatus = subViewModel.isOpenPhoneSearchStatus
        val openCornetSearchStatus = subViewModel.isOpenCornetSearchStatus
        val openSearchAddStatus = subViewModel.isOpenSearchAddStatus
        val openQrcodeAddStatus = subViewModel.isOpenQrcodeAddStatus
        val openGroupAddStatus = subViewModel.isOpenGroupAddStatus
        val openCardAddStatus = subViewModel.isOpenCardAddStatus

        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // With fill = false, the weight caps this column at the remaining height but does not
            // stretch it to fill that space. The bottom padding keeps a 12dp margin below the last
            // switch.
            Column(modifier = Modifier
                .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 12.dp)
                .weight(1F, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The arguments follow Item1's parameter order, so the card value comes before the
                // group value. This differs from the order in which the holders are read above.
                Item1(openPhoneSearchStatus.value, openCornetSearchStatus.value,
                    openSearchAddStatus.value, openQrcodeAddStatus.value,
                    openCardAddStatus.value, openGroupAddStatus.value)
            }
        }
    }

    @Composable
    fun Item1(
        isOpenPhoneSearchStatus: Boolean, isOpenCornetSearchStatus: Boolean, isOpenSearchAddStatus: Boolean,
        isOpenQrcodeAddStatus: Boolean, isOpenCardAddStatus: Boolean, isOpenGroupAddStatus: Boolean
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // This divider is transparent, so it only adds an 8dp vertical gap above the first
            // heading.
            HorizontalDivider(thickness = 8.dp, color = Color.Transparent)
            Text(
                "可通过以下方式找到我",
                style = MaterialTheme.typography.contactsText,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 0.dp, bottom = 12.dp)
            )
            // Each switch's callback receives the toggled boolean and forwards it unchanged to the
            // matching view model setter.
            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "手机号",
                isOpen = isOpenPhoneSearchStatus
            ) {
                subViewModel.setPhoneSearchStatus(it)
            }
            Spacer(Modifier.height(5.dp))
            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "海豚飞语ID",
                isOpen = isOpenCornetSearchStatus
            ) {
                subViewModel.setCornetSearchStatus(it)
            }

            // This transparent gap separates the two "find me" switches from the four "add me"
            // switches below.
            HorizontalDivider(thickness = 8.dp, color = Color.Transparent)

            Text(
                "可通过以下方式添加我",
                style = MaterialTheme.typography.contactsText,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 0.dp, bottom = 12.dp)
            )
            // Each of the four "add me" switches is wired to its own setter, in the same way as
            // the two above.
            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "搜索",
                isOpen = isOpenSearchAddStatus
            ) {
                subViewModel.setSearchAddStatus(it)
            }
            Spacer(Modifier.height(5.dp))
            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "二维码",
                isOpen = isOpenQrcodeAddStatus
            ) {
                subViewModel.setQrcodeAddStatus(it)
            }
            Spacer(Modifier.height(5.dp))
            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "名片",
                isOpen = isOpenCardAddStatus
            ) {
                subViewModel.setCardAddStatus(it)
            }
            Spacer(Modifier.height(5.dp))
            ItemSwitch(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "群聊",
                isOpen = isOpenGroupAddStatus
            ) {
                subViewModel.setGroupAddStatus(it)
            }
        }
    }
}
