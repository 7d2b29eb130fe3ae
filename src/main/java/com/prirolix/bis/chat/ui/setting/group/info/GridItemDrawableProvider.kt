/*
 * Supplies a member's badge drawable id: chat_group_ower when the member's isOwn is true,
 * otherwise chat_group_manager.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.repo.response.GroupChatMember

class GridItemDrawableProvider(
    private val info: GroupChatMember
) : () -> Int {
    override fun invoke(): Int {
        return if (info.isOwn) {
            R.drawable.chat_group_ower
        } else {
            R.drawable.chat_group_manager
        }
    }
}
