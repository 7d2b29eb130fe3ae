/*
 * Wraps click handlers so that a click arriving within a set interval of the previous one is
 * dropped. It comes in three forms: a remembered lambda for Compose, a View click listener, and a
 * Modifier built on the Compose lambda. debounceClickable calls debounceClick inside composed, so
 * each element using the modifier keeps its own last-click time across recompositions.
 */
package com.prirolix.bis.common.utils

import android.os.SystemClock
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// 防重复点击扩展

/**
 * Compose环境下防重复点击
 * @param debounceTime 防抖间隔时间
 * @param onClick 点击回调
 */
@Composable
fun debounceClick(
    debounceTime: Long = 1000L,
    onClick: () -> Unit
): () -> Unit {
    // Kept in remember so the timestamp survives recomposition; starting at 0 lets the first click
    // through once uptime exceeds debounceTime.
    val lastTimeClicked = remember { mutableLongStateOf(0L) }

    return {
        val currentTime = SystemClock.uptimeMillis()
        val timeElapsed = currentTime - lastTimeClicked.longValue
        if (timeElapsed > debounceTime) {
            onClick()
        }
        // Written even when the click was dropped, so steady tapping keeps extending the quiet
        // period: with 1000 ms, taps at t, t+800 and t+1600 fire only at t, since each gap is 800.
        lastTimeClicked.longValue = currentTime
    }
}


/**
 * 自定义防抖动点击拓展函数
 */
fun <T : View> T.onClick(block: T.() -> Unit) {
    this.onClickWithDelayNext(block = block)
}

/**
 * 自定义防抖动点击拓展函数
 * @param delay 点击延时间隔
 */
fun <T : View> T.onClickWithDelayNext(delay: Long = 1000L, block: T.() -> Unit) {
    // Captured only by this listener, so each call installs a fresh timer starting at zero.
    var lastTime = 0L
    setOnClickListener {
        if (System.currentTimeMillis() - lastTime <= delay) {
            return@setOnClickListener
        }
        block()
        // Only accepted clicks update lastTime, and it is read after block returns, so with delay
        // 1000 taps at t, t+800 and t+1600 fire at t and t+1600.
        lastTime = System.currentTimeMillis()
    }
}

/**
 * 防抖点击Modifier.clickable拓展
 */
fun Modifier.debounceClickable(
    debounceTime: Long = 1000L,
    showIndication: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    val debouncedClick = debounceClick(debounceTime, onClick)
    val interactionSource = remember { MutableInteractionSource() }
    // With showIndication false no ripple is drawn, but clicks still pass through debouncedClick.
    val indication = if (showIndication) ripple() else null

    this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClick = debouncedClick
    )
}
