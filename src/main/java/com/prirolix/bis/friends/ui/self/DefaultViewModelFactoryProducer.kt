/*
 * Produces the activity's default ViewModel factory, reading the property on each call rather than
 * capturing it once.
 */
package com.prirolix.bis.friends.ui.self

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
