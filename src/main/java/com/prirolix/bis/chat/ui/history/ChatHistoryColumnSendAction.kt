/*
 * Passes one history message to chatViewModel.toSendMessagePage when invoked.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean

internal class ChatHistoryColumnSendAction(
    private val activity: ChatHistoryActivity,
    private val item: TUIMessageBean,
) : () -> Unit {
    override fun invoke() {
        // A null chatInfo skips the call; it is not passed on.
        activity.chatInfo?.let { activity.chatViewModel.toSendMessagePage(item) }
    }
}
