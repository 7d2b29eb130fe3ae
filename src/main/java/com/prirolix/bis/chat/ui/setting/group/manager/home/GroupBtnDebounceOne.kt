/*
 * Click handler that calls onValueChange with "A" only when more than debounceTime ms of uptime
 * have passed since the last recorded call.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import android.os.SystemClock

import androidx.compose.runtime.MutableLongState

/**
 *  防抖处理
 */
class GroupBtnDebounceOne(
    private val debounceTime: Long,
    private val lastTimeClickedDelegate: MutableLongState,
    private val onValueChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val currentTime = SystemClock.uptimeMillis()
        if (currentTime - lastTimeClickedDelegate.longValue > debounceTime) {
            onValueChange.invoke("A")
        }
        // The time is stored even when the call is suppressed, so with debounceTime 500, taps
        // every 400 ms never fire after the first.
        lastTimeClickedDelegate.longValue = currentTime
    }
}
