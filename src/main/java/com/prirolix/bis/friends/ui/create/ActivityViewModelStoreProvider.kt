/*
 * Yields the activity's view-model store, read from the activity each time it is invoked.
 */
package com.prirolix.bis.friends.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
