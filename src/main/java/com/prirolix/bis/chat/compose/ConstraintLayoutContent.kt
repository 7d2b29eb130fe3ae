package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet

/** 将数据包装为 Composable Lambda：按约束集摆放内容 */
class ConstraintLayoutContent(
    private val constraintSet: ConstraintSet,
    private val modifier: Modifier = Modifier,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The children are matched to the constraint set by their layoutId.
        ConstraintLayout(constraintSet, modifier) {
            content()
        }
    }
}
