package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.chat.R

/**
 * 删除按钮
 *
 */
class GroupChatSettingActivityMemberInfoSubItem(
    private val activity: GroupChatSettingActivity
):@Composable LazyGridItemScope.() -> Unit{
    @Composable
    override fun LazyGridItemScope.invoke() {
        // Remove-member grid cell. A tap asks the view model to open the remove-member screen.
        activity.GroupAddOrSubBtn(R.drawable.chat_group_sub){
            activity.chatSettingViewModel.toSubMemberActivity()
        }
    }
}
