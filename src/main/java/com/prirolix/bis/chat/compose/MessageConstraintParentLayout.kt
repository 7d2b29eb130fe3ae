/*
 * Provides one shared constraint block that pins an element to its parent's start, 10 dp in.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 消息相对父布局的约束
 */
internal object MessageConstraintParentLayout : (ConstrainScope) -> Unit {
    /**
     * Linking both top and bottom to the parent centers the element vertically at the default
     * bias.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(parent.start, margin = 10.dp)
            // 顶部对齐
            top.linkTo(parent.top)
            // 底部对齐
            bottom.linkTo(parent.bottom)
        }
    }

}
