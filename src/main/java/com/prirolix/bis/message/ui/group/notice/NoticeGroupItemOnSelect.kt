/*
 * Binds one GroupNoticeResp to the onSelect callback, so each no-argument invoke passes that
 * stored item.
 */
package com.prirolix.bis.message.ui.group.notice

import com.prirolix.bis.message.repo.model.GroupNoticeResp

class NoticeGroupItemOnSelect(
    private val onSelect: (GroupNoticeResp) -> Unit,
    private val groupItem: GroupNoticeResp
) : Function0<Unit> {
    override fun invoke() = onSelect(groupItem)
}
