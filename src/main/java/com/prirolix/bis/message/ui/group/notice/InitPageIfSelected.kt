/*
 * Waits 100 ms, then calls initPage(page) only if the view model's type is negative and page
 * equals selectedPage.
 */
package com.prirolix.bis.message.ui.group.notice

import kotlinx.coroutines.delay

suspend fun initPageIfSelected(
    viewModel: NoticeViewModel, page: Int, selectedPage: Int
) {
    delay(100)
    if (viewModel.type<0) if (page == selectedPage) viewModel.initPage(page)
}
