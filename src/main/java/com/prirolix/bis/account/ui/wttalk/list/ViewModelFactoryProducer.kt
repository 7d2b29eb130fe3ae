/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, so it can
 * serve as a lazy factory producer.
 */
package com.prirolix.bis.account.ui.wttalk.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
