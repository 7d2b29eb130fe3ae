/*
 * Draws the member grid's remove button with the subtract drawable; a tap asks the activity's view
 * model to open member removal.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.GroupAddOrSubBtn

/**
 * 删除按钮
 *
 */
@Composable
fun LazyGridItemScope.GroupChatSettingActivityMemberInfoSubItem(
    activity: GroupChatSettingActivity
) {
    GroupAddOrSubBtn(R.drawable.chat_group_sub, GroupAddOrSubBtnClick {
        activity.chatSettingViewModel.toSubMemberActivity()
    })
}
