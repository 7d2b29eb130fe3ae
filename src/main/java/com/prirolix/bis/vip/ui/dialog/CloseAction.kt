/*
 * Wraps a close lambda as a callback class that forwards each call.
 */
package com.prirolix.bis.vip.ui.dialog

internal class CloseAction(private val close: () -> Unit) : () -> Unit {
    override fun invoke() = close()
}
