/*
 * Maps the reorder library's feedback types to view haptics for dragging in the language list:
 * START gives DRAG_START, MOVE gives SEGMENT_FREQUENT_TICK and END gives GESTURE_END.
 * ReorderableLanguageRow triggers START and END from its drag handles, and LanguageListMoveHandler
 * triggers MOVE after each swap.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

/**
 * Holds the View whose performHapticFeedback is called; that call follows the system's haptic
 * feedback setting.
 */
class LanguageListHapticFeedback(private val view: View) :
    ReorderHapticFeedback() {
    /**
     * DRAG_START and SEGMENT_FREQUENT_TICK need API 34 and GESTURE_END needs API 30; older devices
     * get no feedback, as do other types.
     */
    override fun performHapticFeedback(type: ReorderHapticFeedbackType) {
        when (type) {
            ReorderHapticFeedbackType.START -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    view.performHapticFeedback(HapticFeedbackConstants.DRAG_START)
                }
            }

            // Fires once per swap, so a long drag across many rows gives one tick for each row it
            // passes.
            ReorderHapticFeedbackType.MOVE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_FREQUENT_TICK)
                }
            }

            // END needs only API 30, so it can fire on devices that had no START feedback.
            ReorderHapticFeedbackType.END -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
                }
            }

            else -> {}
        }
    }
}
