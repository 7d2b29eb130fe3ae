/*
 * Contract for a Compose renderer keyed by a type string; ComposeItem casts the item and calls
 * content.
 */
package com.prirolix.api.home

import androidx.compose.runtime.Composable

/**
 * 组件化接口
 * @param T：Compose 组件接收Data 的类型
 */
interface IComposableService<T : Any?> {
    val type: String

    @Composable
    fun ComposeItem(item: Any) {
        (item as? T)?.let { content(it) }
    }

    val content: @Composable (T) -> Unit
}
