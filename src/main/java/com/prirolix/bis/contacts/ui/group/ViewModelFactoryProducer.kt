/*
 * Supplies the activity's default view model factory, reading it on each call rather than at
 * construction.
 */
package com.prirolix.bis.contacts.ui.group

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
