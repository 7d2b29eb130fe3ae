/*
 * Adapts a three-argument span function to the two-argument form a lazy grid expects, passing the
 * item at index from items; index must be within items.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.prirolix.bis.timcommon.bean.TUIMessageBean

internal class ChatImageVideoHistoryItemSpanLambda(
  private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
  private val items: List<TUIMessageBean?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}
