/*
 * Starts sharing the values 1 to 5 eagerly in the caller's scope, then waits 100 ms before
 * collecting and logging each value.
 */
package com.prirolix.lib.base.bus

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.shareIn

suspend fun CoroutineScope.shareInEagerRoutine() {
    val sharedFlow = (1..5).asFlow().shareIn(
        scope = this,
        started = SharingStarted.Eagerly,
        replay = 0
    )

    // 延迟收集，测试eager策略
    delay(100)
    // With replay 0, values emitted before this subscription are not kept, so this collector may
    // log none of them.
    sharedFlow.collect { value ->
        Log.d("AA", "shareIn $value")
    }
}
