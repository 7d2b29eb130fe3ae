/*
 * Forwards each no-argument call to the view model's loadMoreList.
 */
package com.prirolix.bis.message.ui.group.notice

class PageContentLoadMore(
    private val viewModel: NoticeViewModel
): Function0<Unit> {
    override fun invoke() {
        viewModel.loadMoreList()
    }
}
