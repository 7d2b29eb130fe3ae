/*
 * Draws the activity's MemberInfo section as a lazy list item; both states are read here, so a
 * change to the edit permission or the invite switch recomposes this item.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.ContentMemberInfoItem(
    activity: GroupChatSettingActivity,
    isCanEditGroupInfoDelegate: State<Boolean>,
    inviteSwitchDelegate: State<Boolean>
) {
    with(activity) { MemberInfo(isCanEditGroupInfoDelegate.value, inviteSwitchDelegate.value) }
}
