package com.prirolix.lib.base.bus

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/** An event for receiveEvent, with its tag. */
class ChannelBus(val tag: String?, val event: Any)

/**
 * Broadcast of ChannelBus events: each subscription gets every event sent after it opened.
 */
class ChannelBroadcast {
    private val subscribers = CopyOnWriteArrayList<Channel<ChannelBus>>()

    fun openSubscription(): ReceiveChannel<ChannelBus> =
        Channel<ChannelBus>(Channel.UNLIMITED).also { subscribers.add(it) }

    fun send(bus: ChannelBus) {
        subscribers.forEach { if (it.trySend(bus).isClosed) subscribers.remove(it) }
    }
}

/** The channel that receiveEvent reads. */
@PublishedApi
internal val _channel = ChannelBroadcast()
