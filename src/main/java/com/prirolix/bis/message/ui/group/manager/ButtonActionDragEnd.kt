/*
 * A no-argument callback that triggers the END haptic feedback type on the held feedback object
 * each time it runs.
 */
package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

internal class ButtonActionDragEnd(
    private val haptic: ReorderHapticFeedback,
) : () -> Unit {
    override fun invoke() {
        haptic.performHapticFeedback(ReorderHapticFeedbackType.END)
    }
}
