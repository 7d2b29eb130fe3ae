/*
 * Returns the activity's default ViewModelProvider.Factory, read afresh on each call rather than
 * captured at construction.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
