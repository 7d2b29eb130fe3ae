package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.ItemSubSwitchGo
import com.prirolix.bis.common.ui.ItemSwitchSlotIcon
import com.prirolix.bis.common.ui.ItemText
import com.prirolix.lib.base.ui.theme.getDivE4

/**
 * Renders the pin and do-not-disturb switches, the archive switch shown under do-not-disturb, and
 * the report row. It reads each State here, so a change to any of them recomposes this content.
 */
@Composable
fun ColumnScope.GroupChatSettingActivityItemGroup3Content(
    top: State<Boolean>,
    activity: GroupChatSettingActivity,
    doNotDisturb: State<Boolean>,
    isFold: State<Boolean>
) {
    Column {
        ItemSwitchSlotIcon(
            modifier = Modifier.fillMaxWidth(),
            itemKey = "置顶",
            isOpen = top.value,
            isCard = false,
            onOpenValueChange = ConversationTopToggle(
                activity
            ),
        )

        HorizontalDivider(thickness = .5.dp, color = MaterialTheme.colorScheme.getDivE4())

        Column {
            ItemSwitchSlotIcon(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "消息免打扰",
                isOpen = doNotDisturb.value,
                isCard = false,
                onOpenValueChange = DoNotDisturbToggle(
                    activity
                ),
            )

            // The indented divider and archive row appear only while do-not-disturb is on, and
            // animate in and out as it toggles.
            AnimatedVisibility(visible = doNotDisturb.value) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp),
                    thickness = .5.dp,
                    color = MaterialTheme.colorScheme.getDivE4()
                )

                ItemSubSwitchGo(
                    modifier = Modifier.fillMaxWidth(),
                    itemKey = "归档",
                    isOpen = isFold.value,
                    isCard = false,
                    onOpenValueChange = FoldToggle(
                        activity
                    )
                )
            }
        }

    }
    // This divider and the report row sit in the caller's ColumnScope, outside the inner
    // Column, so they stack after the whole switch group.
    HorizontalDivider(thickness = .5.dp, color = MaterialTheme.colorScheme.getDivE4())

    // With an empty hint and no arrow the row is a plain action. A tap asks the view model to
    // report.
    ItemText(modifier = Modifier.fillMaxWidth(), itemKey = "举报", hint = "", isCard = false) {
        activity.chatSettingViewModel.reportUser()
    }
}
