/*
 * Shares 1 to 5 lazily with a replay buffer of two, then launches two collectors 100 ms apart in
 * the caller's scope so their logs can be compared.
 */
package com.prirolix.lib.base.bus

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

suspend fun CoroutineScope.shareInLazyRoutine() {
    val sharedFlow = (1..5).asFlow().shareIn(
        scope = this,
        started = SharingStarted.Lazily,
        replay = 2
    )

    // 第一个订阅者
    delay(100)
    // Lazily starts the upstream only when this first subscriber arrives, and the function returns
    // after launching both collectors.
    launch {
        sharedFlow.collect { value ->
            Log.d("AA", "shareIn $value")
        }
    }

    // 第二个订阅者
    delay(100)
    // Arriving later, this subscriber gets at most the two most recent values, e.g. 4 and 5 if
    // upstream already finished.
    launch {
        sharedFlow.collect { value ->
            Log.d("AA", "shareIn 2 $value")
        }
    }
}
