/*
 * Debounces the confirm action, forwarding a tap to the activity only after a long enough quiet
 * gap.
 */
package com.prirolix.bis.friends.ui.create

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

internal class ConfirmDebouncedClick(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val activity: DynamicCreateSelectVisibleTypeActivity
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // The comparison is strict, so a gap exactly equal to debounceTime is still rejected.
        if (now - lastTimeClicked.longValue > debounceTime) {
            activity.onClickConfirm()
        }
        // Updated even for suppressed taps, so tapping every 300 ms with a 500 ms debounce never
        // confirms again.
        lastTimeClicked.longValue = now
    }
}
