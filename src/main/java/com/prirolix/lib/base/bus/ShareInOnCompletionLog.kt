/*
 * Logs the milliseconds elapsed since time.element when the flow completes, whatever the cause.
 */
package com.prirolix.lib.base.bus

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.shareInOnCompletionLog(cause: Throwable?, time: Ref.LongRef) {
    Log.d("AA", "onCompletion ${System.currentTimeMillis() - time.element}")
}
