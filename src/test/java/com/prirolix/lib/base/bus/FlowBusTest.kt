/*
 * Checks FlowBus: emit reaches only its key's collectors, and emitReplay1 keeps its value for a
 * later collector.
 */
package com.prirolix.lib.base.bus

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * FlowBus: an event reaches the collectors of its key only; a replayed event also reaches a
 * collector that comes later.
 */
class FlowBusTest {

    @Test
    fun emitReachesTheCollectorsOfItsKey() = runBlocking {
        // Started undispatched, the collector runs at once to its first suspension; take(2) ends
        // it, and the timeout fails the test rather than hanging.
        val got = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5000) { FlowBus.autoRemoveCollect<String>("test-a").take(2).toList() }
        }
        repeat(10) { yield() }
        // Had this leaked to test-a, the list would be other key and one.
        FlowBus.emit("test-b", "other key")
        FlowBus.emit("test-a", "one")
        FlowBus.emit("test-a", "two")
        assertEquals(listOf("one", "two"), got.await())
    }

    @Test
    fun emitReplay1ReachesALaterCollector() = runBlocking {
        // Emitted before any collector exists; first() afterwards still gets it.
        FlowBus.emitReplay1("test-selected", listOf("u1", "u2"))
        val got = withTimeout(5000) { FlowBus.autoRemoveCollect<List<String>>("test-selected").first() }
        assertEquals(listOf("u1", "u2"), got)
    }
}
