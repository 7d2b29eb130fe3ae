/*
 * Suspends the calling coroutine for 1000 ms, whatever Int value it is given.
 */
package com.prirolix.lib.base.bus

import kotlinx.coroutines.delay

suspend fun shareInDelayAfterValue(i: Int) {
    delay(1000)
}
