/*
 * Binds one GroupNoticeResp to the onApply callback, so each no-argument invoke passes that stored
 * item.
 */
package com.prirolix.bis.message.ui.group.notice

import com.prirolix.bis.message.repo.model.GroupNoticeResp

class NoticeGroupItemOnApply(
    private val onApply: (GroupNoticeResp) -> Unit,
    private val groupItem: GroupNoticeResp
) : Function0<Unit> {
    override fun invoke() = onApply(groupItem)
}
