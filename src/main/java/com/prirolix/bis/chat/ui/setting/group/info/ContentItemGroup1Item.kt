package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class ContentItemGroup1Item(
    private val activity: GroupChatSettingActivity,
    private val isCanEditGroupInfoDelegate: State<Boolean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The state is read here, not at construction, so permission changes recompose the item.
        with(activity) { ItemGroup1(isCanEditGroupInfoDelegate.value) }
    }
}
