/*
 * Drag-start callback that discards the offset and plays the START reorder haptic, behaving the
 * same as DragStartHapticAction.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.ui.geometry.Offset

import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

internal class ModifierDragStartHaptic(
    private val haptic: ReorderHapticFeedback,
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        haptic.performHapticFeedback(ReorderHapticFeedbackType.START)
    }

}
