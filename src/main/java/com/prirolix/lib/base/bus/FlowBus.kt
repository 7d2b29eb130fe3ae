package com.prirolix.lib.base.bus

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * App-wide event bus keyed by strings. emit reaches only the collectors present at that moment;
 * emitReplay1 keeps the last value of a key for a collector that comes later (a screen that is
 * opened right after). A collector is removed when its coroutine ends; a key's flows stay, so an
 * emit never goes to a flow that a new collector has left.
 */
object FlowBus {
    private val events = ConcurrentHashMap<String, MutableSharedFlow<Any?>>()
    private val stickyEvents = ConcurrentHashMap<String, MutableSharedFlow<Any?>>()

    private fun event(key: String) = events.getOrPut(key) { MutableSharedFlow(extraBufferCapacity = 64) }

    private fun sticky(key: String) = stickyEvents.getOrPut(key) { MutableSharedFlow(replay = 1) }

    suspend fun emit(key: String, value: Any?) {
        event(key).emit(value)
    }

    suspend fun emitReplay1(key: String, value: Any?) {
        sticky(key).emit(value)
    }

    /**
     * The events of a key, as the values were emitted (cast unchecked to T).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("autoRemoveCollectOf")
    fun <T> autoRemoveCollect(key: String): Flow<T> {
        val event = event(key)
        val sticky = sticky(key)
        return merge(event, sticky).map { it as T }
    }

    /** The events of a key, untyped. */
    fun autoRemoveCollect(key: String): Flow<Any?> = autoRemoveCollect<Any?>(key)
}
