/*
 * Click handler for onClickDisagree that ignores taps arriving no more than debounceTime
 * milliseconds after the previous tap on the uptime clock.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

internal class ConfirmTitleDialogDisagreeDebounce(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val onClickDisagree: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Example with 300: last 2000, a tap at 2300 is dropped (gap 300 is not over 300), and a
        // tap at 2301 would run.
        val now = SystemClock.uptimeMillis()
        if (now - lastTimeClicked.longValue > debounceTime) {
            // 只有超过 debounceTime 的才能执行
            onClickDisagree.invoke()
        }
        // 记录上一次点击时间
        lastTimeClicked.longValue = now
    }

}
