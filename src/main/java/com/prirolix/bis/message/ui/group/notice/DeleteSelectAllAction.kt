/*
 * Wraps NoticeViewModel.deleteSelectAll in a private function object that deleteAction builds and
 * invokes at once.
 */
package com.prirolix.bis.message.ui.group.notice

private class DeleteSelectAllAction(private val viewModel: NoticeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.deleteSelectAll()
    }
}

/**
 * 删除选中的通知
 */
internal fun deleteAction(viewModel: NoticeViewModel) {
    DeleteSelectAllAction(viewModel).invoke()
}
