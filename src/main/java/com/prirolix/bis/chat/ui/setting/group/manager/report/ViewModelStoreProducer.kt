/*
 * When invoked, returns the activity's ViewModelStore, so ViewModels obtained through it are kept
 * in that activity's store.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
