package com.prirolix.lib.base.utils

import android.os.Build

/**
 * 设备构建信息
 */
object WtBuild {

    /** 设备名，即 Build.DEVICE */
    fun getDevice(): String = Build.DEVICE
}
