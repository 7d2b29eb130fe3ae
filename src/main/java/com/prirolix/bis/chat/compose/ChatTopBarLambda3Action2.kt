package com.prirolix.bis.chat.compose

/**
 * Shared avatar-click handler for the single chat bar; invoking it does nothing.
 */
internal object ChatTopBarLambda3Action2 : Function0<Unit> {
    override fun invoke() {
    }
}
