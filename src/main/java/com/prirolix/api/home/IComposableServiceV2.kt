/*
 * Like the first composable service contract, but content also receives a UIStrategy that the
 * caller supplies to ComposeItem.
 */
package com.prirolix.api.home

import androidx.compose.runtime.Composable

/**
 * 组件化接口
 * @param T：Compose 组件接收Data 的类型
 */
interface IComposableServiceV2<T : Any?> {
    val type: String

    @Composable
    fun ComposeItem(item: Any, strategy: UIStrategy<out T>) {
        (item as? T)?.let { content(it, strategy) }
    }

    val content: @Composable (T, UIStrategy<out T>) -> Unit
}
