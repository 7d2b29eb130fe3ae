/*
 * When invoked, returns the activity's default ViewModelProvider.Factory, to be used as the
 * factory for a ViewModel lookup.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity):()->ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
