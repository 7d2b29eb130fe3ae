/*
 * Adapts an item-based span function to the index-based span signature a lazy grid expects,
 * passing on the item found at the given index.
 */
package com.prirolix.bis.friends.ui.background

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridSpanLambda(
	private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
	private val items: List<*>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
	override fun invoke(
		scope: LazyGridItemSpanScope,
		index: Int
	): GridItemSpan {
		return span(scope, items[index])
	}
}
