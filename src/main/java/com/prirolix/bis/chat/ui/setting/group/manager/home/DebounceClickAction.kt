package com.prirolix.bis.chat.ui.setting.group.manager.home

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

class DebounceClickAction(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val toLimitPage: () -> Unit
) :
    () -> Unit {
    override fun invoke() {
        // uptimeMillis keeps counting forward even when the wall clock is changed.
        val currentTime = SystemClock.uptimeMillis()
        // Only run the action when the previous click is older than the debounce window.
        if (currentTime - lastTimeClicked.longValue > debounceTime) {
            toLimitPage()
        }
        // Also set on skipped clicks, so with a 500 ms window, taps every 300 ms fire at most
        // once.
        lastTimeClicked.longValue = currentTime
    }
}
