/*
 * Same debounce as GroupBtnDebounceOne, but it reports "B". If both share one MutableLongState, a
 * tap on either suppresses the other within debounceTime.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import android.os.SystemClock

import androidx.compose.runtime.MutableLongState

class GroupBtnDebounceTwo(
    private val debounceTime: Long,
    private val lastTimeClickedDelegate: MutableLongState,
    private val onValueChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val currentTime = SystemClock.uptimeMillis()
        // The comparison is strict, so a gap exactly equal to debounceTime is suppressed.
        if (currentTime - lastTimeClickedDelegate.longValue > debounceTime) {
            onValueChange.invoke("B")
        }
        lastTimeClickedDelegate.longValue = currentTime
    }
}
