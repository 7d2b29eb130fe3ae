/*
 * Draws the activity's ItemGroup3 section as a lazy list item, with no permission state.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.ContentItemGroup3Item(
    activity: GroupChatSettingActivity
) {
    with(activity) { ItemGroup3() }
}
