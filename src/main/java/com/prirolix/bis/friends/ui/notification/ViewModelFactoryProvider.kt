/*
 * Returns the activity's default ViewModelProvider.Factory on each call, serving as a provider
 * lambda for ViewModel creation.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
