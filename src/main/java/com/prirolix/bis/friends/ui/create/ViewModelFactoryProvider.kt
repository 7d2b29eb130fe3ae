/*
 * Returns the activity's default view-model factory each time it is invoked, so it can serve as a
 * factory producer function.
 */
package com.prirolix.bis.friends.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
