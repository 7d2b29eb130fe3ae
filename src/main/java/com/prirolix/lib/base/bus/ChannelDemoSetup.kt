/*
 * Demonstrates hot sharing of a 1..100 flow through shareIn with WhileSubscribed() and no replay.
 * Two collectors are launched 3 seconds apart and take 6 and 10 values, and the logs show that the
 * late collector only sees values emitted after it subscribes.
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

private suspend fun CoroutineScope.channelDemoSetup() {
   var time = System.currentTimeMillis()
   val sharedFlow =
      (1..100)
         .asFlow()
         .onStart {
            // Resetting time here makes the elapsed logs count from the upstream start, which
            // happens when the first collector subscribes, not from the call.
            time = System.currentTimeMillis()
         }.onCompletion {
            delay(500)
            Log.d(TAG.TAG, "onCompletion ${System.currentTimeMillis() - time}")
         }.onEach {
            Log.d(TAG.TAG, "onEach $it")
            delay(1000)
         }.shareIn(this, SharingStarted.WhileSubscribed(), replay = 0)

   delay(1000)

   launch {
      val temp = sharedFlow.take(6).toList()
      Log.d(TAG.TAG, "1 shareIn $temp")
      Log.d(TAG.TAG, "1 接收到值 ${System.currentTimeMillis() - time}")
   }

   delay(3000)

   launch {
      val temp = sharedFlow.take(10).toList()
      Log.d(TAG.TAG, "2 shareIn $temp")
      Log.d(TAG.TAG, "2 接收到值 ${System.currentTimeMillis() - time}")
   }

}
