/*
 * Returns the given activity's ViewModelStore, read from the activity afresh on every call.
 */
package com.prirolix.bis.vip.ui.vipcenter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class VipCenterViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
