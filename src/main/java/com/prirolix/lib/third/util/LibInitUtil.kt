/*
 * Sets up Bugly crash reporting once per process, and only when the caller is the app's main
 * process running in the foreground. init checks a volatile flag, then asks ActivityManager about
 * the process, then builds a user strategy and starts reporting. Last, it tags reports with the
 * account fetched through the router.
 */
package com.prirolix.lib.third.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import com.tencent.bugly.crashreport.CrashReport
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.DeviceUtil

object LibInitUtil {
    private const val TAG = "LibInitUtil"

    const val CODE_PRE_INIT_SUCCESS = 8000

    @Volatile
    private var isInit = false

    @JvmStatic
    fun init(application: Application) {
        if (isInit) {
            Log.e(TAG, "init: is already init")
            return
        }
        if (isMainProcess(application)) {
            initBugly(
                application,
                false
            )
        }
        // Set even when Bugly was skipped, so a non-main process never retries on later calls.
        isInit = true
    }

    // True when a foreground process runs under the application's own process name
    private fun isMainProcess(application: Application): Boolean {
        val am =
            application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfoList = am.runningAppProcesses
        val mainProcessName = application.applicationInfo.processName
        for (info in processInfoList) {
            if (mainProcessName == info.processName && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    private fun initBugly(context: Application, debug: Boolean) {
        val userStrategy = CrashReport.UserStrategy(context).apply {
            // Only reached after init's foreground check passed, so this repeats the same test.
            isUploadProcess = isMainProcess(context)
            deviceModel = Build.BRAND + "-" + Build.MODEL
            deviceID = DeviceUtil.deviceId
        }
        CrashReport.setIsDevelopmentDevice(context, debug)
        // 腾讯Bugly初始化，参数：上下文对象，bugly_app_id，是否调试模式，用户信息对象
        CrashReport.initCrashReport(context, "BUGLY_APP_ID", debug, userStrategy)
        // takeIf drops any routed object that is not an AccountService. The user ID is formatted
        // as wtId-nickname, e.g. 42 and Ann give "42-Ann", and a null user gives "null-null".
        router().build("/account/accountService").navigation().takeIf {
            it is AccountService
        }?.run {
            CrashReport.setUserId((this as AccountService).user?.wtId.toString() + "-" + user?.nickname);
        }

    }
}
