/*
 * Returns the activity's ViewModelStore on each call, so ViewModels kept there share the
 * activity's lifetime.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
