/*
 * Waits for the first value from the shared flow, then logs it together with the milliseconds
 * elapsed since time.element.
 */
package com.prirolix.lib.base.bus

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

suspend fun shareInFirstValueRoutine(sharedFlow: SharedFlow<Int>, time: Ref.LongRef) {
    // first() suspends until one value arrives, then stops collecting.
    Log.d("AA", "1 shareIn ${sharedFlow.first()}")
    Log.d("AA", "1 接收到第一个值 ${System.currentTimeMillis() - time.element}")
}
