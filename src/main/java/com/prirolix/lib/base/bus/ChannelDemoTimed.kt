/*
 * Demonstrates shareIn with replay 5 and WhileSubscribed(500, 2000). A first collector takes 5
 * values and leaves, the upstream stops 500 ms later, and the replay cache clears 2 seconds after
 * that, so a collector arriving 10 seconds later restarts the flow from 1.
 */
package com.prirolix.lib.base.bus

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

/**
 * stopTimeoutMillis は、最後のコレクターがいなくなってから上流フローを停止するまでの遅延（ミリ秒）です。
 * この時間内に新しいコレクターが接続されると、上流フローはアクティブのまま維持されます。
 *
 * replayExpirationMillis は、上流フローが停止してから再生キャッシュをリセットするまでの遅延（ミリ秒）です。
 */
private suspend fun CoroutineScope.channelDemoTimed() {
    var time = System.currentTimeMillis()
    val sharedFlow =
        (1..100)
            .asFlow()
            .onStart {
                Log.d(TAG.TAG, "onStart ${ System.currentTimeMillis() - time}")
            }.onCompletion {
                Log.d(TAG.TAG, "onCompletion ${System.currentTimeMillis() - time}")
            }.onEach {
                delay(1000)
            }.shareIn(this, started = SharingStarted.WhileSubscribed(500, 2000), replay = 5)

    delay(1000)

    launch {
        val temp = sharedFlow.take(5).toList()
        Log.d(TAG.TAG, "1 shareIn $temp")
        Log.d(TAG.TAG, "1 接收到值 ${System.currentTimeMillis() - time}")
    }

    // Roughly: the first collector ends near 6 s, the upstream stops near 6.5 s, the cache clears
    // near 8.5 s, and the launch at about 11 s gets values 1 through 10.
    delay(10000)

    launch {
        val temp = sharedFlow.take(10).toList()
        Log.d(TAG.TAG, "2 shareIn $temp")
        Log.d(TAG.TAG, "2 接收到值 ${System.currentTimeMillis() - time}")
    }

}
