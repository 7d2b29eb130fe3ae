package com.prirolix.bis.chat.ui.lanuage.modify

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

class DebounceClickAction(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    // Records the time of this click in the shared state.
    fun onClick() {
        // uptimeMillis is monotonic, so changing the wall clock cannot shift the stored click
        // time.
        val currentTimeMillis = SystemClock.uptimeMillis()
        val time = lastTimeClicked.longValue
        lastTimeClicked.longValue = currentTimeMillis
    }
}
