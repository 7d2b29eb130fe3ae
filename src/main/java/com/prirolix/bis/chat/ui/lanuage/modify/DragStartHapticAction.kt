/*
 * Drag-started callback that ignores the start offset and plays the START reorder haptic through
 * the given feedback helper.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.ui.geometry.Offset

import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

internal class DragStartHapticAction(
    private val haptic: ReorderHapticFeedback,
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        haptic.performHapticFeedback(ReorderHapticFeedbackType.START)
    }

}
