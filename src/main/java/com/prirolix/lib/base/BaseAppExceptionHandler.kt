package com.prirolix.lib.base

import android.util.Log
import androidx.arch.core.executor.ArchTaskExecutor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BaseAppExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs the exception, then posts a no-op to the main thread; the exception is not rethrown.
        Log.e("BaseAppExceptionHandler", "Uncaught coroutine exception", exception)
        ArchTaskExecutor.getMainThreadExecutor().execute(BaseAppExceptionRunnable)
    }
}
