package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class ContentMemberInfoItem(
    private val activity: GroupChatSettingActivity,
    private val isCanEditGroupInfoDelegate: State<Boolean>,
    private val inviteSwitchDelegate: State<Boolean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Both states are read during composition, so a change to either one recomposes this item.
        with(activity) { MemberInfo(isCanEditGroupInfoDelegate.value, inviteSwitchDelegate.value) }
    }
}
