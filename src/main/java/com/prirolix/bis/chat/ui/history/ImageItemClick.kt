/*
 * A no-argument click handler that passes its stored ImageMessageBean to onClickItem every time it
 * is invoked.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean

internal class ImageItemClick(
  private val onClickItem: (TUIMessageBean) -> Unit,
  private val message: ImageMessageBean,
) : () -> Unit {
    override fun invoke() {
        onClickItem(message)
    }
}
