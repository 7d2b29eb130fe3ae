/*
 * Turns reorder drag events into View haptic feedback. START and MOVE use constants that need API
 * 34, and END needs API 30. On older devices the matching event gives no feedback, because there
 * is no fallback constant.
 */
package com.prirolix.bis.message.ui.group.manager

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

class ViewHapticFeedback internal constructor(
    private val view: View
) : ReorderHapticFeedback() {
    /**
     * The boolean that View.performHapticFeedback returns is discarded, so whether the device
     * actually vibrated never affects the drag.
     */
    override fun performHapticFeedback(type: ReorderHapticFeedbackType) {
        when (type) {
            ReorderHapticFeedbackType.START -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Supported starting API 34
                    view.performHapticFeedback(HapticFeedbackConstants.DRAG_START)
                }
            }

            ReorderHapticFeedbackType.MOVE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Supported starting API 34
                    view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_FREQUENT_TICK)
                }
            }

            ReorderHapticFeedbackType.END -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Supported starting API 30
                    view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
                }
            }
        }
    }
}
