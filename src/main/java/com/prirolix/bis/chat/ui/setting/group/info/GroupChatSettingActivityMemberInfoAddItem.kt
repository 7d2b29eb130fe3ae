/*
 * Draws the member grid's add button with the add drawable; a tap asks the activity's view model
 * to open member adding.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.GroupAddOrSubBtn

/**
 * 添加按钮
 *
 */
@Composable
fun LazyGridItemScope.GroupChatSettingActivityMemberInfoAddItem(
    activity: GroupChatSettingActivity
) {
    GroupAddOrSubBtn(R.drawable.chat_group_add, GroupAddOrSubBtnClick {
        activity.chatSettingViewModel.toAddMemberActivity()
    })
}
