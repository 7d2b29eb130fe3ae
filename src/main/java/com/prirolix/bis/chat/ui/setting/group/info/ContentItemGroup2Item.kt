/*
 * Draws the activity's ItemGroup2 section as a lazy list item, with no permission state.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.ContentItemGroup2Item(
    activity: GroupChatSettingActivity
) {
    with(activity) { ItemGroup2() }
}
