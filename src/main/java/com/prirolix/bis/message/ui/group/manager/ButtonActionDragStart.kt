/*
 * A drag-start callback that triggers the START haptic feedback type. It ignores the Offset
 * argument, so every drag start gives the same feedback.
 */
package com.prirolix.bis.message.ui.group.manager

import androidx.compose.ui.geometry.Offset
import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

internal class ButtonActionDragStart(
    private val haptic: ReorderHapticFeedback,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        haptic.performHapticFeedback(ReorderHapticFeedbackType.START)
    }
}
