/*
 * Returns the activity's default ViewModel factory, read on each call rather than captured at
 * construction.
 */
package com.prirolix.bis.message.ui.group.add

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
