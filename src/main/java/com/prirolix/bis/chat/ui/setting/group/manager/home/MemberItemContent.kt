/*
 * Builds one member row from items and marks it last only when its index equals list.size - 1
 * (with three entries in list, only index 2). The row's callback removes that member from the
 * limit-talk list by its wtId.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.chat.repo.response.GroupChatMember

class MemberItemContent(
    private val items: List<GroupChatMember>,
    private val activity: GroupManagerActivity,
    private val list: List<GroupChatMember>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]//user item
        activity.UserItem(
            index == list.size - 1,
            item,
            { activity.chatSettingViewModel.del2LimitTalkList(item.wtId) } // 从禁言列表移除用户
        )
    }
}
