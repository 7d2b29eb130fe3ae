package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ContentItemGroup2Item(
    private val activity: GroupChatSettingActivity
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // No state is passed; ItemGroup2 reads what it shows from the activity.
        with(activity) { ItemGroup2() }
    }
}
