/*
 * Drag-stopped callback that plays the END reorder haptic through the given feedback helper.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

internal class DragEndHapticAction(
    private val haptic: ReorderHapticFeedback,
) : () -> Unit {
    override fun invoke() {
        haptic.performHapticFeedback(ReorderHapticFeedbackType.END)
    }

}
