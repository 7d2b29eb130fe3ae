package com.prirolix.lib.base

object BaseAppExceptionRunnable :
    Runnable {
    /**
     * Does nothing; BaseAppExceptionHandler has already logged the exception.
     */
    override fun run() {
    }
}
