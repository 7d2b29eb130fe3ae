/*
 * Logs the milliseconds elapsed since time.element when collection of the flow starts.
 */
package com.prirolix.lib.base.bus

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.shareInOnStartLog(time: Ref.LongRef) {
    Log.d("AA", "onStart ${System.currentTimeMillis() - time.element}")
}
