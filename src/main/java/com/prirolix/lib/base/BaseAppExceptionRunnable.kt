package com.prirolix.lib.base

object BaseAppExceptionRunnable :
    Runnable {
    /**
     * Does nothing, so exceptions routed here end silently.
     */
    override fun run() {
    }
}
