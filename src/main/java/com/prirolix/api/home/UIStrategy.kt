/*
 * Pluggable Compose rendering for an item of type T.
 */
package com.prirolix.api.home

import androidx.compose.runtime.Composable

interface UIStrategy<T> {
    @Composable
    fun Render(item:T)
}
