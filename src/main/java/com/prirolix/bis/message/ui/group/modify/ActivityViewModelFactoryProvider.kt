/*
 * Returns the activity's default view-model factory when invoked, so the factory is read at call
 * time rather than at construction.
 */
package com.prirolix.bis.message.ui.group.modify

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
):Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
