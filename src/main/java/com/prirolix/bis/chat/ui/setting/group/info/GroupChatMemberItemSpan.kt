/*
 * Turns a span function that works on item values into one that works on grid positions. It looks
 * up the item at each position before calling span, so items must match the grid's item order.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GroupChatMemberItemSpan(private val span:(LazyGridItemSpanScope,Any?)->GridItemSpan, private val items: List<Any?>): (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, position: Int): GridItemSpan {
        return span(scope,items[position])
    }
}
