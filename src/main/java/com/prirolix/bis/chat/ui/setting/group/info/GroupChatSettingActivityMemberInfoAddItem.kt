package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.chat.R

/**
 * 添加按钮
 *
 */
class GroupChatSettingActivityMemberInfoAddItem(
    private val activity: GroupChatSettingActivity
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun LazyGridItemScope.invoke() {
        // Add-member grid cell. A tap asks the view model to open the add-member screen.
        activity.GroupAddOrSubBtn(R.drawable.chat_group_add) {
            activity.chatSettingViewModel.toAddMemberActivity()
        }
    }
}
