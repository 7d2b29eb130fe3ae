/*
 * Supplies the activity's own ViewModelStore, so view models are scoped to it.
 */
package com.prirolix.bis.account.ui.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
