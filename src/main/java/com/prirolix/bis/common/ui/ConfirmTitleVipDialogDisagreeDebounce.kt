/*
 * Wraps onClickDisagree so taps closer than debounceTime milliseconds to the previous one,
 * measured on the uptime clock, are ignored.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

internal class ConfirmTitleVipDialogDisagreeDebounce(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val onClickDisagree: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // The state is passed in by the caller, so reusing one instance across buttons would make
        // them debounce together.
        if (now - lastTimeClicked.longValue > debounceTime) {
            // 只有超过 debounceTime 的才能执行
            onClickDisagree.invoke()
        }
        // 记录上一次点击时间
        lastTimeClicked.longValue = now
    }

}
