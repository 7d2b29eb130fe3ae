/*
 * Returns the given activity's default ViewModelProvider.Factory, read from the activity afresh on
 * every call.
 */
package com.prirolix.bis.vip.ui.vipcenter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class VipCenterViewModelFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
