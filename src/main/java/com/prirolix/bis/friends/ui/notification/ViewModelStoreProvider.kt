/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels created through it are scoped
 * to that activity.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
