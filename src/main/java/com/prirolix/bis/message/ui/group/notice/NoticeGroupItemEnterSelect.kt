/*
 * Binds one GroupNoticeResp to the enterSelect callback, so each no-argument invoke passes that
 * stored item.
 */
package com.prirolix.bis.message.ui.group.notice

import com.prirolix.bis.message.repo.model.GroupNoticeResp

class NoticeGroupItemEnterSelect(
    private val enterSelect: (GroupNoticeResp) -> Unit,
    private val groupItem: GroupNoticeResp
) : Function0<Unit> {
    override fun invoke() = enterSelect(groupItem)
}
