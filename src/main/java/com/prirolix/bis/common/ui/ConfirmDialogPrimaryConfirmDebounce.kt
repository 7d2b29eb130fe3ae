/*
 * Click handler that calls confirm unless the previous call, taken from the uptime clock, was
 * debounceTime milliseconds ago or less.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

internal class ConfirmDialogPrimaryConfirmDebounce(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val confirm: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // A gap exactly equal to debounceTime is still rejected, because the comparison is strict.
        if (now - lastTimeClicked.longValue > debounceTime) {
            // 只有超过 debounceTime 的才能执行
            confirm.invoke()
        }
        // 记录上一次点击时间
        lastTimeClicked.longValue = now
    }
}
