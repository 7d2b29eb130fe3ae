/*
 * A no-argument click handler that passes its stored CustomCollectionMessage to onClickItem every
 * time it is invoked.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.CustomCollectionMessage

internal class NotesItemClick(
  private val onClickItem: (TUIMessageBean) -> Unit,
  private val message: CustomCollectionMessage,
) : () -> Unit {
    override fun invoke() {
        onClickItem(message)
    }
}
