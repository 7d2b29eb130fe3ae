/*
 * Renders the group function settings card: a welcome-message row, then member protection and
 * group call switches, each with a caption. The card holds no state of its own. It reports taps
 * through callbacks and shows only what the caller passes in on the next recomposition. A preview
 * supplies fixed values and no-op callbacks.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.ItemSwitchNoPaddingSlotIcon
import com.prirolix.bis.common.ui.ItemTextGo
import com.prirolix.lib.base.ui.theme.contactsText
import com.prirolix.lib.base.ui.theme.divE4

@Preview(showBackground = true)
@Composable
fun FunctionGroupPrev() {
    MaterialTheme {
        // FunctionGroup is a ColumnScope extension, so the preview has to call it inside a Column.
        Column {
            FunctionGroup(
                groupWelcomeLanguage = "",
                toSetWelcomeLanguage = {},
                isOpenMemberSecurity = true,
                onOpenMemberSecurity = {},
                enableGroupCall = false,
                onEnableGroupCallChange = {}
            )
        }
    }
}

/**
 * 群功能管理 - 表单内容区
 * 包含成员保护模式、群通话 两个开关项
 */
@Composable
internal fun ColumnScope.FunctionGroup(
    groupWelcomeLanguage: String,
    toSetWelcomeLanguage: () -> Unit,
    isOpenMemberSecurity: Boolean,
    onOpenMemberSecurity: (Boolean) -> Unit,
    enableGroupCall: Boolean,
    onEnableGroupCallChange: (Boolean) -> Unit
) {
    ElevatedCard {
        Column {
            // 入群欢迎语
            ItemTextGo(Modifier.fillMaxWidth(), "入群欢迎语", groupWelcomeLanguage, false) {
                // The tap is forwarded with no argument, and the caller decides what editing step
                // follows.
                toSetWelcomeLanguage()
            }

            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE4)

            Column {
                // 成员保护模式
                ItemSwitchNoPaddingSlotIcon(
                    Modifier.padding(top = 16.dp).fillMaxWidth(),
                    "成员保护模式",
                    isOpenMemberSecurity,
                    false
                ) {
                    // Reports the requested new value as the negation of the current one, so true
                    // is sent as false. The switch keeps showing isOpenMemberSecurity until the
                    // caller changes it.
                    onOpenMemberSecurity(!isOpenMemberSecurity)
                }
                // Caption: when enabled, group members cannot add each other as friends.
                Text(
                    modifier = Modifier.padding(start = 16.dp,bottom = 16.dp),
                    text = "开启后，群成员无法互相添加好友",
                    style = MaterialTheme.typography.contactsText
                )
            }

            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE4)

            Column {
                // 群通话
                ItemSwitchNoPaddingSlotIcon(
                    Modifier.padding(top = 16.dp).fillMaxWidth(),
                    "群通话",
                    enableGroupCall,
                    false
                ) {
                    // Same toggle rule as member protection: false is reported as true, and the
                    // displayed state follows enableGroupCall only.
                    onEnableGroupCallChange(!enableGroupCall)
                }
                // Caption: when enabled, the group chat can start multi-person calls.
                Text(
                    modifier = Modifier.padding(start = 16.dp,bottom = 16.dp),
                    text = "开启后，群聊可发起多人通话",
                    style = MaterialTheme.typography.contactsText
                )
            }
        }
    }
}
