/*
 * A no-argument click handler that passes its stored TextMessageBean to onClickItem every time it
 * is invoked.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.TextMessageBean

internal class LinkItemClick(
  private val onClickItem: (TUIMessageBean) -> Unit,
  private val message: TextMessageBean,
) : () -> Unit {
    override fun invoke() {
        onClickItem(message)
    }
}
