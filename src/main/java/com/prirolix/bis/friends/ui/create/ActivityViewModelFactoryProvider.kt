/*
 * Yields the activity's default view-model factory, read from the activity at each call rather
 * than at construction.
 */
package com.prirolix.bis.friends.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
