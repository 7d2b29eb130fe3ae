/*
 * Wraps a click on one video item as a no-argument function that passes the bound message to the
 * item click handler.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean

internal class VideoItemClickAction(
    private val onClickItem: (TUIMessageBean) -> Unit,
    private val message: VideoMessageBean,
) : () -> Unit {
    override fun invoke() {
        onClickItem(message)
    }
}
