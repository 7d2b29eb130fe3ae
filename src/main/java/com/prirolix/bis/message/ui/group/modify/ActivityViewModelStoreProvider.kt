/*
 * Returns the activity's view-model store when invoked, so the store is looked up only when it is
 * needed.
 */
package com.prirolix.bis.message.ui.group.modify

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
):Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
