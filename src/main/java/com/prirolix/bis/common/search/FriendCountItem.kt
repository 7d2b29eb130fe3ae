/*
 * Lazy-list item wrapper that renders the friend count through FriendCountCompose.
 */
package com.prirolix.bis.common.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** 朋友数量显示 */
@Composable
fun LazyItemScope.FriendCountItem(size: Int) {
    FriendCountCompose(size)
}
