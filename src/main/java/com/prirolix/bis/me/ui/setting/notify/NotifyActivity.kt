/*
 * Shows a notification-and-sound settings screen: one switch for receiving message notifications
 * and, while that switch is on, rows that open the system's notification pages plus a link to a
 * setup tutorial. The activity gets NotifyViewModel lazily, asks it to load its config in
 * onCreate, and hands it to the base class through getViewModel. Content reads the current status
 * values from the view model and passes them to Item1 as plain Booleans. Item1 draws the rows and
 * sends switch changes back through setReceiveStatus, so the switch position comes from the view
 * model, not from local state.
 */
package com.prirolix.bis.me.ui.setting.notify

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider

import com.prirolix.api.common.toWebView
import com.prirolix.api.config.WebUrlConfig
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.notification.NotificationUtil
import com.prirolix.bis.common.ui.BoxBgItem
import com.prirolix.bis.common.ui.ItemSwitch
import com.prirolix.bis.common.ui.ItemTextGo
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getContactsText
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getLightClickText

/**
 * 通知声音
 */
class NotifyActivity : BaseComposeActivity() {
    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so the same
     * instance is returned for the activity's scope; onCreate, getViewModel and the composables
     * all share it.
     */
    private val notifyViewModel: NotifyViewModel by lazy {
        ViewModelProvider(this)[NotifyViewModel::class.java]
    }


    @Composable
    override fun getContainerColor(): Color {
        // Uses the same light background as the title bar below, so the title area and the page
        // read as one surface.
        return getLightBg(colorScheme = MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(colorScheme = MaterialTheme.colorScheme)
    }


    /**
     * Gives the base activity the view model this screen uses, the same lazily created instance.
     */
    override fun getViewModel(): BaseViewModel {
        return notifyViewModel
    }

    override fun getTitleText(): String = "通知与声音"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the activity is set up before the view model starts
        // loading the statuses that Content reads.
        notifyViewModel.loadConfig()
    }


    @Composable
    override fun BoxScope.Content() {
        // The four holders are read here and unwrapped with .value at the call to Item1, so Item1
        // only ever receives Boolean snapshots.
        val receiveStatus = notifyViewModel.receiveStatus
        val imSoundStatus = notifyViewModel.imSoundStatus
        val shcokStatus = notifyViewModel.shcokStatus
        val imRingStatus = notifyViewModel.imRingStatus

        Column {
            // weight(1f) makes this inner column take the height left over inside the outer
            // Column, with 12dp padding on every side.
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .weight(1f)
            ) {
                Item1(
                    receiveStatus = receiveStatus.value,
                    imSoundStatus = imSoundStatus.value,
                    shcokStatus = shcokStatus.value,
                    imRingStatus = imRingStatus.value
                )
            }
        }
    }


    @Composable
    fun Item1(
        receiveStatus: Boolean,
        imSoundStatus: Boolean,
        shcokStatus: Boolean,
        imRingStatus: Boolean
    ) {

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            HorizontalDivider(thickness = 8.dp, color = Color.Transparent)
            // The argument 3 is passed positionally to BoxBgItem and its meaning is defined there;
            // the block is the item's content.
            BoxBgItem(
                3
            ) {
                ItemSwitch(
                    modifier = Modifier.fillMaxWidth(),
                    itemKey = "接收消息通知",
                    isOpen = receiveStatus
                ) {
                    // The switch does not flip itself; it reports the requested value, and the new
                    // position appears only once the view model's receiveStatus changes and is
                    // passed back in.
                    notifyViewModel.setReceiveStatus(it)
                }
            }

            // The block below is only shown while receiveStatus is true and animates in or out
            // when it changes, so turning notifications off hides every system-settings shortcut.
            AnimatedVisibility(visible = receiveStatus) {
                Column {
                    HorizontalDivider(thickness = 20.dp, color = Color.Transparent)
                    Text(
                        text = "消息通知打开时",
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 12.dp,
                            bottom = 12.dp
                        ),
                        style = getContactsText(MaterialTheme.typography)
                    )

                    ItemTextGo(
                        modifier = Modifier.fillMaxWidth(),
                        itemKey = "通知设置",
                        hint = "前往系统设置"
                    ) {
                        // Opens the system notification page for this activity's context, the
                        // app-wide page rather than a single channel.
                        NotificationUtil.openNotificationSetting(this@NotifyActivity)
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    ItemTextGo(
                        modifier = Modifier.fillMaxWidth(),
                        itemKey = "消息提示音与震动",
                        hint = "前往系统设置"
                    ) {
                        // Opens the settings for the channel with id "message"; the id has to
                        // match the id the channel was created with, or the system will not find
                        // that channel.
                        NotificationUtil.openNotificationChannelSetting(this@NotifyActivity, "message")
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    ItemTextGo(
                        modifier = Modifier.fillMaxWidth(),
                        itemKey = "音视频通话邀请",
                        hint = "前往系统设置"
                    ) {
                        // Same as above for the channel with id "call", which covers audio and
                        // video call invitations.
                        NotificationUtil.openNotificationChannelSetting(this@NotifyActivity, "call")
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Box(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Only this 48dp row is clickable, not the full-width Box, and
                        // debounceClickable filters out repeated quick taps before the web page
                        // opens.
                        Row(
                            modifier = Modifier
                                .height(48.dp)
                                .debounceClickable {
                                    toWebView(
                                        "设置教程",
                                        WebUrlConfig.notificationSettingGuideUrl
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "设置教程",
                                style = getLightClickText(
                                    typography = MaterialTheme.typography,
                                )
                                    .copy(color = ColorUtils.primary)
                            )
                            // Reuses the back-arrow drawable turned 180 degrees so it points
                            // forward, and Color.Unspecified keeps the drawable's own colours
                            // instead of applying a tint.
                            Icon(
                                painter = painterResource(com.prirolix.bis.common.R.drawable.common_title_back),
                                contentDescription = "go",
                                modifier = Modifier
                                    .size(40.dp)
                                    .rotate(180f),
                                tint = Color.Unspecified
                            )
                        }
                    }

                }
            }
        }
    }

}
