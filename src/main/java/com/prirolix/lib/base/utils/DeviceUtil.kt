package com.prirolix.lib.base.utils

import android.content.Context
import com.prirolix.lib.base.BaseApp
import java.util.UUID

/**
 * 设备信息
 */
object DeviceUtil {

    private const val PREFS_NAME = "device_util"
    private const val KEY_DEVICE_ID = "device_id"

    /**
     * 设备标识
     *
     * A random UUID made on first use and kept in SharedPreferences, so it stays the same until the
     * app's data is cleared. Reads no hardware id and needs no permission.
     */
    @Synchronized
    fun getDeviceId(): String {
        val prefs = BaseApp.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(KEY_DEVICE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_DEVICE_ID, id).apply()
        return id
    }

    /** 同 getDeviceId() */
    @get:JvmName("deviceId")
    val deviceId: String
        get() = getDeviceId()
}
