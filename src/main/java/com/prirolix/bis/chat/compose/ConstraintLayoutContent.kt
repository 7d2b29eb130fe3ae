package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

/** 将数据包装为 Composable Lambda */
class ConstraintLayoutContent(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit,
    private val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Called before content() so design elements are emitted ahead of it on every invocation.
        measurer.createDesignElements()
        content()
    }
}
