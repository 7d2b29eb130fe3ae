/*
 * Wraps NoticeViewModel.selectAll in a private function object that selectAllAction builds and
 * invokes at once.
 */
package com.prirolix.bis.message.ui.group.notice

private class SelectAllAction(private val viewModel: NoticeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.selectAll()
    }
}

/**
 * 全选或取消全选
 */
internal fun selectAllAction(viewModel: NoticeViewModel) {
    SelectAllAction(viewModel).invoke()
}
