package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.ContentItemGroup1Item(
    activity: GroupChatSettingActivity,
    isCanEditGroupInfoDelegate: State<Boolean>
) {
    // The state is read here, not by the caller, so permission changes recompose the item.
    with(activity) { ItemGroup1(isCanEditGroupInfoDelegate.value) }
}
