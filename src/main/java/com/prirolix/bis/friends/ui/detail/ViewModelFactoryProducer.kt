/*
 * Returns the activity's default ViewModel factory on each call, for places that expect a lambda
 * that produces a factory.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModelFactory 挂载到 Activity
 */
private class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
