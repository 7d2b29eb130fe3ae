/*
 * Measures and empties the app's internal and external cache folders, formatting the total through
 * FileUtil.formatFileSize.
 */
package com.prirolix.lib.base.utils

import android.content.Context
import java.io.File

/**
 * 缓存管理：应用内部和外部缓存目录
 */
object CacheDataManager {

    /**
     * 缓存总大小，如 "3.20MB"
     */
    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        // externalCacheDir is null when shared storage is unavailable; that folder then adds
        // nothing.
        context.externalCacheDir?.let { size += folderSize(it) }
        return FileUtil.formatFileSize(size)
    }

    /**
     * 清除缓存。The cache folders themselves stay; only their contents are deleted.
     */
    fun clearAllCache(context: Context) {
        clearFolder(context.cacheDir)
        context.externalCacheDir?.let { clearFolder(it) }
    }

    private fun folderSize(dir: File): Long {
        return dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }

    private fun clearFolder(dir: File) {
        // listFiles gives null for a missing folder, so nothing happens then.
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
