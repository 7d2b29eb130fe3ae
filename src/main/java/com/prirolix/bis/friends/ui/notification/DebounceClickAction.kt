/*
 * Wraps a click callback so it runs only when enough uptime has passed since the last tap, with
 * the last tap time held in a MutableLongState that the caller supplies.
 */
package com.prirolix.bis.friends.ui.notification

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

/**
 * 防抖点击 Action
 * - 使用 SystemClock.uptimeMillis 判断间隔，只有间隔大于 debounceTime 才执行 onClickItem
 * - 每次点击都会刷新上次点击时间
 */
class DebounceClickAction(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val onClickItem: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val currentTime = SystemClock.uptimeMillis()
        if (currentTime - lastTimeClicked.longValue > debounceTime) {
            onClickItem.invoke()
        }
        // This is stored even when a tap is suppressed, so with debounceTime 500 and taps at 1000,
        // 1300 and 1700, only the first runs.
        lastTimeClicked.longValue = currentTime
    }
}
