/*
 * Calls confirm only when more than debounceTime uptime milliseconds have elapsed since the last
 * call, recorded in the shared lastTimeClicked state.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

internal class ConfirmTitleVipDialogConfirmDebounce(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val confirm: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // Every call updates lastTimeClicked below, whether or not confirm runs, so only a real
        // pause lets the next tap through.
        if (now - lastTimeClicked.longValue > debounceTime) {
            // 只有超过 debounceTime 的才能执行
            confirm.invoke()
        }
        // 记录上一次点击时间
        lastTimeClicked.longValue = now
    }
}
