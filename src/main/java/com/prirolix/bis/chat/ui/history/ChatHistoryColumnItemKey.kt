/*
 * Keys each history message by its id, so ids must be unique.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean

internal object ChatHistoryColumnItemKey : (Int, TUIMessageBean) -> String {
    override fun invoke(index: Int, item: TUIMessageBean): String = item.id
}
