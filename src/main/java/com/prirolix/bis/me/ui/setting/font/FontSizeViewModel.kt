/*
 * Holds the scale and changed flag that the activity's slider sets, and acts on them when saving.
 * If the scale changed, it stores it and opens the home route in a new task after clearing the old
 * one; otherwise it just closes the screen.
 */
package com.prirolix.bis.me.ui.setting.font

import android.app.Application
import android.content.Intent
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.extension.router

class FontSizeViewModel(app: Application) : BaseBisViewModel(app) {

    var fontSizeScale = 0f

    var isChange = false

    fun saveFontSize() {
        if (isChange) {
            StoreManager.setFontSizeScale(fontSizeScale)
            router()
                .build("/home/HomeActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK) //清除当前activity堆栈
                .navigation()
        } else {
            destroyActivity()
        }
    }
}
