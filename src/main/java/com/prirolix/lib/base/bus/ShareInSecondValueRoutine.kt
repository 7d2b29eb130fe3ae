/*
 * Waits for one value from the shared flow and logs it with elapsed milliseconds, tagging both
 * lines with 2.
 */
package com.prirolix.lib.base.bus

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

suspend fun shareInSecondValueRoutine(sharedFlow: SharedFlow<Int>, time: Ref.LongRef) {
    Log.d("AA", "2 shareIn ${sharedFlow.first()}")
    Log.d("AA", "2 接收到第一个值 ${System.currentTimeMillis() - time.element}")
}
