/*
 * Supplies the activity's view model store on each call, so view models are kept in that
 * activity's store.
 */
package com.prirolix.bis.contacts.ui.group

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
