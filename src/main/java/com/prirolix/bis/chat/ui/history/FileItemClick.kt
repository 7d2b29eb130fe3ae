/*
 * A no-argument click handler that passes its stored FileMessageBean to onClickItem every time it
 * is invoked.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.FileMessageBean

internal class FileItemClick(
  private val onClickItem: (TUIMessageBean) -> Unit,
  private val message: FileMessageBean,
) : () -> Unit {
    override fun invoke() {
        onClickItem(message)
    }
}
