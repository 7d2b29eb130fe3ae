/*
 * Binds one GroupNoticeResp to a toUserPage callback, so each no-argument invoke passes that
 * stored item.
 */
package com.prirolix.bis.message.ui.group.notice

import com.prirolix.bis.message.repo.model.GroupNoticeResp

class NoticeGroupItemToUserPageAlt(
    private val toUserPage: (GroupNoticeResp) -> Unit,
    private val groupItem: GroupNoticeResp
) : Function0<Unit> {
    override fun invoke() = toUserPage(groupItem)
}
