/*
 * Span rule that makes a grid item fill its whole line. It reads maxLineSpan from the scope, so it
 * fits any column count.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ChatImageVideoHistoryFullSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }
}
