/*
 * Callback that forwards the given message to the view model's toImageVideoDetail. Its body
 * matches ChatImageVideoHistoryOpenPreview.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean

internal class ChatImageVideoHistoryOpenDetail(private val viewModel: ChatImageVideoHistoryViewModel) :
    Function1<TUIMessageBean, Unit> {
    override fun invoke(message: TUIMessageBean) {
        viewModel.toImageVideoDetail(message)
    }
}
