/*
 * Renders a settings section as a column: a row that opens another page, then two switches, each
 * with an explanatory line and a sub-panel that animates in only while its switch is on. The class
 * holds all state and callbacks as constructor values and draws them when invoked as a composable.
 * Toggling a switch therefore only reports the requested value, and the screen reflects it only
 * after the caller builds a new instance with updated flags.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.ui.ItemSwitchNoPaddingSlotIcon
import com.prirolix.bis.common.ui.ItemText2LineGo
import com.prirolix.lib.base.ui.theme.contactsText
import com.prirolix.lib.base.ui.theme.divE4

/**
 * Each displayed value is paired with the callback that reports its change, while activity and the
 * two model strings are only passed through to the sub-panels.
 */
class LimitGroupContent(
    private val limit: String,

    private val commonOpen: Boolean,
    private val onCommonGroupChange: (Boolean) -> Unit,

    private val inviteOpen: Boolean,
    private val onInviteSwitchChange: (Boolean) -> Unit,

    private val toLimitPage: () -> Unit,
    private val activity: GroupManagerActivity,

    private val selectGroupModel: String,
    private val onCommonGroupSelectModel: (String) -> Unit,

    private val inviteModel: String,
    private val onInviteSelectSwitchChange: (String) -> Unit,
) {
    /**
     * Called as LimitGroupContent(...)() from composable code, and it uses only the values fixed
     * at construction.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Ignore clicks that follow the previous one within 1 second
            val lastClickTime = remember { mutableLongStateOf(0L) }
            // Ignored clicks do not move lastClickTime, so the one-second window counts from the
            // last accepted click. Clicks at 5000, 5600 and 6000 ms open the page at 5000 and 6000
            // only. The first click always passes because the start value is 0. The remembered
            // time resets if this column leaves composition.
            val onLimitClick: () -> Unit = {
                val now = System.currentTimeMillis()
                if (now - lastClickTime.longValue >= 1000L) {
                    lastClickTime.longValue = now
                    toLimitPage()
                }
            }
            ItemText2LineGo(
                "入群限制", limit, Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 16.dp),
                false, false, onLimitClick
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.divE4, thickness = 0.5.dp)

            // The switch position comes only from commonOpen, and onCommonGroupChange receives the
            // requested value, so the switch moves only once the caller supplies a new commonOpen.
            ItemSwitchNoPaddingSlotIcon(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                "公开群聊", commonOpen, false, onOpenValueChange = onCommonGroupChange
            )
            Text(
                "开启后，当前群聊支持被搜索到",
                modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.contactsText
            )
            // The select panel is composed only while commonOpen is true and is removed with an
            // exit animation when it becomes false.
            AnimatedVisibility(commonOpen) {
                CommonGroupSelectContent(
                    activity,
                    selectGroupModel,
                    onCommonGroupSelectModel
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(top = 16.dp),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.divE4
            )

            ItemSwitchNoPaddingSlotIcon(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                "邀请加群", inviteOpen, false, onOpenValueChange = onInviteSwitchChange
            )

            Text(
                "开启后，群成员可邀请好友进群",
                modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.contactsText
            )
            // This follows the same pattern as the first switch section, driven by inviteOpen and
            // reporting choices through onInviteSelectSwitchChange.
            AnimatedVisibility(inviteOpen) {
                InviteSelectContent(
                    activity,
                    inviteModel,
                    onInviteSelectSwitchChange
                )
            }

            // A transparent 16 dp divider serves only as bottom spacing after the last section.
            HorizontalDivider(thickness = 16.dp, color = Color.Transparent)
        }
    }
}
