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
import com.prirolix.bis.common.ui.ItemTextGo
import com.prirolix.lib.base.ui.theme.getDivE4

/**
 * Renders the pin and do-not-disturb switches, the archive switch shown under do-not-disturb, and
 * the report row. It reads each State inside invoke, so a change to any of them recomposes this
 * content.
 */
class GroupChatSettingActivityItemGroup3Content(
    private val top: State<Boolean>,
    private val activity: GroupChatSettingActivity,
    private val doNotDisturb: State<Boolean>,
    private val isFold: State<Boolean>

) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun ColumnScope.invoke() {
        Column {
            ItemSwitchSlotIcon(
                modifier = Modifier.fillMaxWidth(),
                title = "置顶",
                check = top.value,
                enabled = false,
                onCheckChange = GroupChatSettingActivityItemGroup3TopChange(
                    activity
                ),
            )

            HorizontalDivider(thickness = .5.dp, color = MaterialTheme.colorScheme.getDivE4())

            Column {
                ItemSwitchSlotIcon(
                    modifier = Modifier.fillMaxWidth(),
                    title = "消息免打扰",
                    check = doNotDisturb.value,
                    enabled = false,
                    onCheckChange = GroupChatSettingActivityItemGroup3DndChange(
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
                        title = "归档",
                        check = isFold.value,
                        enabled = false,
                        onCheckChange = GroupChatSettingActivityItemGroup3ArchiveChange(
                            activity
                        )
                    )
                }
            }

        }
        // This divider and the report row sit in the caller's ColumnScope, outside the inner
        // Column, so they stack after the whole switch group.
        HorizontalDivider(thickness = .5.dp, color = MaterialTheme.colorScheme.getDivE4())

        // With empty content and showGo = false the row is a plain action. A tap asks the view
        // model to report.
        ItemTextGo(modifier = Modifier.fillMaxWidth(), title = "举报", content = "", showGo = false) {
            activity.chatSettingViewModel.reportUser()
        }
    }
}
