/*
 * Returns the activity's ViewModelStore, fetched each time this function is called.
 */
package com.prirolix.bis.message.ui.group.add

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val activity: ComponentActivity) :
        () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
