/*
 * Builds a reusable constraint block that places an element next to a given content element, for
 * use wherever a ConstrainScope lambda is accepted.
 */
package com.prirolix.bis.chat.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 消息相对内容的约束：位于内容末端，与内容底部对齐
 */
internal class MessageConstraintContentLayout(private val content: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // Only start and bottom are linked, so the element sits after content's end with
            // bottoms aligned.
            start.linkTo(content.end)
            bottom.linkTo(content.bottom)
        }
    }

}
