/*
 * Runs confirm as a click handler only when more than debounceTime uptime milliseconds have passed
 * since the previous call.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

internal class ConfirmDialogConfirmDebounce(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val confirm: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // Dropped taps still store their time below, so steady rapid tapping keeps every tap
        // suppressed.
        if (now - lastTimeClicked.longValue > debounceTime) {
            // 只有超过 debounceTime 的才能执行
            confirm.invoke()
        }
        // 记录上一次点击时间
        lastTimeClicked.longValue = now
    }
}
