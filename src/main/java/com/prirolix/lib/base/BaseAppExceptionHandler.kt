package com.prirolix.lib.base

import androidx.arch.core.executor.ArchTaskExecutor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BaseAppExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Posts a no-op to the main thread; the exception is neither logged nor rethrown.
        ArchTaskExecutor.getMainThreadExecutor().execute(BaseAppExceptionRunnable)
    }
}
