/*
 * Renders one list bean: a given UI strategy draws it, otherwise a composable registered under the
 * bean's class name does, with an error logged if none is found.
 */
package com.prirolix.bis.common.search

import android.util.Log

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.prirolix.api.contacts.IndexBean
import com.prirolix.api.home.ComposeServiceManager
import com.prirolix.api.home.UIStrategy

/** 内容提供 */
@Composable
internal fun LazyItemScope.ItemContent(
    itemBean: IndexBean,
    uiStrategy: UIStrategy<out IndexBean>?
) {
    uiStrategy ?: run {
        val composeItem = ComposeServiceManager.getComposable(itemBean::class.java.name)
        composeItem?.ComposeItem(itemBean)
        composeItem ?: run { Log.e("compose error ", "no data type ${" is not show data view"}") }
    }
    // The cast lets the out-projected strategy accept the bean.
    @Suppress("UNCHECKED_CAST")
    (uiStrategy as UIStrategy<IndexBean>?)?.Render(itemBean)
}
