/*
 * Base ContentProvider that modules subclass to run setup at app start: onCreate saves the
 * application context into a shared companion field, then calls the overridable initService. The
 * provider serves no data, since query, insert, update, delete and getType return only null or 0.
 * Subclasses can launch work on the IO and Main scopes, which share the logging exception handler,
 * and SupervisorJob keeps one failed child from cancelling the others.
 */
package com.prirolix.lib.base.service

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 服务的早期初始化启动器
 * 放在各模块内，用于模块化早期组件初始化
 */
open class ServiceKTInitializer : ContentProvider() {
    // 携程异常处理
    var coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e("error", exception.message.toString())
    }

    // 服务IO携程
    val serviceIOScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + coroutineExceptionHandler)

    // 服务Main携程
    val serviceMainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + coroutineExceptionHandler)

    override fun onCreate(): Boolean {
        // The first provider created sets appContext, and later subclasses reuse that value.
        if (appContext == null) {
            appContext = context?.applicationContext
        }

        // initService receives null if the provider had no context.
        initService(appContext)
        return false
    }

    /**
     * 初始化服务
     */
    open fun initService(context: Context?) {

    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = 0

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = 0

    override fun getType(uri: Uri): String? = null

    companion object {
        var appContext: Context? = null
    }
}
