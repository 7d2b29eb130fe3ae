/*
 * Wraps a click handler so that clicks coming within debounceTime milliseconds of the previous
 * click are dropped.
 */
package com.prirolix.app.login.ui.phone

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

internal class DebouncedClick(
    val debounceTime: Long,
    val lastTimeClicked: MutableLongState,
    val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // The check is strictly greater: with debounceTime 500 and a last click at 1000, a click
        // at 1500 is dropped and one at 1501 fires.
        if (now - lastTimeClicked.longValue > debounceTime) {
            onClick()
        }
        // Every click restarts the debounce window, even an ignored one
        lastTimeClicked.longValue = now
    }
}
