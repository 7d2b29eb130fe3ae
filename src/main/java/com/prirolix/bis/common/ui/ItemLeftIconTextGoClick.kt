/*
 * Wraps a left-icon item's click callback as a Function0 that forwards each call.
 */
package com.prirolix.bis.common.ui

internal class ItemLeftIconTextGoClick( private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}
