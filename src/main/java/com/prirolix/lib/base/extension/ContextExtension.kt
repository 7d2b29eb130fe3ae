package com.prirolix.lib.base.extension

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.view.Window
import com.prirolix.lib.base.BaseApp

/**
 * 复制文字到剪贴板
 *
 * @return 是否复制成功；提示由调用方显示
 */
fun Context.copy(text: String?): Boolean {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
    return try {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * 获取所在 Activity 的 Window
 *
 * Unwraps ContextWrapper layers (such as the one Compose dialogs use) until an Activity is found;
 * null when there is none.
 */
fun Context.getActivityWindow(): Window? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context.window
        context = context.baseContext
    }
    return null
}

/**
 * 获取应用版本名
 *
 * @return versionName，读取失败时为空字符串
 */
fun getVersionName(context: Context = BaseApp.application): String {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}
