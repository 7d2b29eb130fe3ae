/*
 * Returns MMKV instances, either the default one or one by id; if the first attempt throws, it
 * initializes MMKV with BaseApp.baseApp and retries once.
 */
package com.prirolix.lib.base.extension

import com.tencent.mmkv.MMKV
import com.prirolix.lib.base.BaseApp

/** 获取mmkv
 *
 * @return MMKV
 */
fun mmkv(): MMKV {
    try {
        return MMKV.defaultMMKV()!!
    } catch (e: Exception) {
        e.printStackTrace()
        MMKV.initialize(BaseApp.baseApp)
        return MMKV.defaultMMKV()!!
    }
}

fun mmkv(id: String): MMKV {
    try {
        return MMKV.mmkvWithID(id)!!
    } catch (e: Exception) {
        e.printStackTrace()
        MMKV.initialize(BaseApp.baseApp)
        return MMKV.mmkvWithID(id)!!
    }
}
