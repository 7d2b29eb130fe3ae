/*
 * Launches a loop that reads each element from its own subscription to _channel and passes events
 * of type T whose tag matches to block, one at a time; the finally cancels the subscription when
 * the job ends.
 */
package com.prirolix.lib.base.bus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 接收事件循环
 *
 * @param tags 只处理带有这些标签的事件，为空时处理全部
 * @param block 事件类型为 T 时调用
 */
inline fun <reified T> CoroutineScope.receiveEvent(
    tags: Array<out String>,
    noinline block: suspend CoroutineScope.(T) -> Unit
): Job = launch {
    val subscription = _channel.openSubscription()
    try {
        for (bus in subscription) {
            if (bus.event is T) {
                if (tags.isEmpty() || tags.contains(bus.tag)) {
                    block(bus.event as T)
                }
            }
        }
    } finally {
        subscription.cancel()
    }
}
