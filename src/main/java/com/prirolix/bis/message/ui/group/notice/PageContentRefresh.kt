/*
 * Each call launches refreshListData in the given scope and returns at once, without waiting for
 * the refresh to finish.
 */
package com.prirolix.bis.message.ui.group.notice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageContentRefresh(
    private val scope: CoroutineScope,
    private val viewModel: NoticeViewModel
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { viewModel.refreshListData() }
    }
}
