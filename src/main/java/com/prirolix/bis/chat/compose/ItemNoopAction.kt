/*
 * Provides one shared do-nothing action for places that require a handler.
 */
package com.prirolix.bis.chat.compose

internal object ItemNoopAction : Function0<Unit> {

    override fun invoke() {}
}
