/*
 * Lazy-list item wrapper that draws a group's sticky header title via StickTitle.
 */
package com.prirolix.bis.common.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.prirolix.api.contacts.IndexListBean

/** 粘性头部 */
@Composable
fun LazyItemScope.StickyHeaderItem(bean: IndexListBean) {
    StickTitle(bean)
}
