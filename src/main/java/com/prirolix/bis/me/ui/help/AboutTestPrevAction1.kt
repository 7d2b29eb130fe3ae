package com.prirolix.bis.me.ui.help

/**
 * A no-op: invoking it has no effect and returns immediately.
 */
object AboutTestPrevAction1 : () -> Unit {
    override fun invoke() {}
}
