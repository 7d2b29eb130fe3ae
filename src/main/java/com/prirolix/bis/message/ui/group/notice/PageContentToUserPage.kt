/*
 * Adapts the view model's toUserPage into a one-argument function that forwards every item it
 * receives.
 */
package com.prirolix.bis.message.ui.group.notice

import com.prirolix.bis.message.repo.model.GroupNoticeResp

class PageContentToUserPage(
    private val viewModel: NoticeViewModel
) : Function1<GroupNoticeResp, Unit> {
    override fun invoke(item: GroupNoticeResp) {
        viewModel.toUserPage(item)
    }
}
