/*
 * Lazy-list item wrapper passing the count straight to the GroupManager composable.
 */
package com.prirolix.bis.common.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** 群管理 */
@Composable
fun LazyItemScope.GroupManagerItem(size: Int) {
    GroupManager(size)
}
