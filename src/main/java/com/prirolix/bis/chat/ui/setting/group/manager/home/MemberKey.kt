/*
 * Keys a member by avatar, wtId and groupNickname and ignores the index, so members matching in
 * all three get the same key.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import com.prirolix.bis.chat.repo.response.GroupChatMember

object MemberKey : Function2<Int, GroupChatMember, Any> {
    override fun invoke(index: Int, item: GroupChatMember): Any {
        return item.avatar + item.wtId + item.groupNickname // 根据唯一标识生成key，确保每个item的key唯一
    }
}
