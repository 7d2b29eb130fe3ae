/*
 * Span rule with the same behaviour as ChatImageVideoHistoryFullSpan: the item spans the grid's
 * full line width via maxLineSpan, whatever the column count.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ChatImageVideoHistoryHeaderSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }
}
