/*
 * Defines an Application base class whose URL and library-setup hooks subclasses override, and
 * which holds app-wide coroutine scopes. The IO and Main scopes share one exception handler and
 * each has a SupervisorJob, so one failed child leaves its siblings running. init must store a
 * static context before baseApp is read.
 */
package com.prirolix.lib.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * BaseApp
 */
@SuppressLint("StaticFieldLeak")
open class BaseApp : Application() {
    /**
     * Declared before appScope and appScopeMain, which capture it at construction; reassigning it
     * later leaves those scopes unchanged.
     */
    var coroutineExceptionHandler: CoroutineExceptionHandler = BaseAppExceptionHandler()

    /**
     * FileUrl
     */
    open fun getFileUrl(): String = ""

    /**
     * baseUrl
     */
    open fun baseUrl(): String = ""

    /**
     * checkBaseUrl
     */
    open fun checkBaseUrl() {

    }

    /**
     * 初始化第三方库
     */
    @CallSuper
    open fun initLib() {

    }

    /**
     * appScope
     */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + coroutineExceptionHandler)

    /**
     * appScopeMain
     */
    val appScopeMain: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + coroutineExceptionHandler)

    /**
     * cancelAble
     */
    val cancelAble: CoroutineScope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    companion object {
        // Reading application or baseApp before this call throws, since application is lateinit.
        fun init(context: Context) {
            application = context
        }

        /**
         * 获取baseApp
         */
        val baseApp: BaseApp
            get() = BaseApp.application as BaseApp

        // baseApp casts this to BaseApp, so any other Context makes it throw.
        @JvmStatic
        lateinit var application: Context
    }

    /**
     * Cancels the scope on close and exits the process one second later.
     */
    class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : Closeable, CoroutineScope {
        override fun close() {
            coroutineContext.cancel()
            // Exit runs 1000 ms later on the main looper.
            Handler(Looper.getMainLooper()).postDelayed({
                exitProcess(0)
            }, 1000)
        }
    }
}
