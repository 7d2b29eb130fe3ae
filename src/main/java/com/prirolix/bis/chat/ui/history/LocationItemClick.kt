/*
 * A no-argument click handler that passes its stored LocationMessageBean to onClickItem every time
 * it is invoked.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean

internal class LocationItemClick(
  private val onClickItem: (TUIMessageBean) -> Unit,
  private val message: LocationMessageBean,
) : () -> Unit {
    override fun invoke() {
        onClickItem(message)
    }
}
