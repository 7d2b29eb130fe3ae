/*
 * Binds one GroupNoticeResp to the onIgnore callback, so each no-argument invoke passes that
 * stored item.
 */
package com.prirolix.bis.message.ui.group.notice

import com.prirolix.bis.message.repo.model.GroupNoticeResp

class NoticeGroupItemOnIgnore(
    private val onIgnore: (GroupNoticeResp) -> Unit,
    private val groupItem: GroupNoticeResp
) : Function0<Unit> {
    override fun invoke() = onIgnore(groupItem)
}
