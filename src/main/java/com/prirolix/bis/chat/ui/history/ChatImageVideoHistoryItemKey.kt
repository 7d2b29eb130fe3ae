/*
 * Grid key function that ignores the index and returns the message id, so ids must be unique
 * within the list.
 */
package com.prirolix.bis.chat.ui.history

import com.prirolix.bis.timcommon.bean.TUIMessageBean

internal object ChatImageVideoHistoryItemKey :
    Function2<Int, TUIMessageBean, String> {
    override fun invoke(index: Int, item: TUIMessageBean): String {
        return item.id
    }
}
