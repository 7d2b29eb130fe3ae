/*
 * Returns the activity's ViewModelStore on each call, for scoping ViewModels to that activity.
 */
package com.prirolix.bis.friends.ui.self

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
