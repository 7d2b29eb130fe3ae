/*
 * Callback that passes the given message to toImageVideoDetail, exactly as
 * ChatImageVideoHistoryOpenDetail does.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean

internal class ChatImageVideoHistoryOpenPreview(private val viewModel: ChatImageVideoHistoryViewModel) :
    Function1<TUIMessageBean, Unit> {
    override fun invoke(message: TUIMessageBean) {
        viewModel.toImageVideoDetail(message)
    }
}
