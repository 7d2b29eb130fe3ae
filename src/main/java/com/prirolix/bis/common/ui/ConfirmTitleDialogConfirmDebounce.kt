/*
 * Wraps confirm as a click handler that drops calls arriving within debounceTime milliseconds of
 * the previous call, timed by system uptime.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

internal class ConfirmTitleDialogConfirmDebounce(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val confirm: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // The time is written even when confirm is skipped, so the quiet window restarts on every
        // tap.
        if (now - lastTimeClicked.longValue > debounceTime) {
            // 只有超过 debounceTime 的才能执行
            confirm.invoke()
        }
        // 记录上一次点击时间
        lastTimeClicked.longValue = now
    }
}
