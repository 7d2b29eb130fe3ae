/*
 * Yields the activity's default ViewModelProvider.Factory, reading it from the activity on each
 * invocation.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = this.activity.defaultViewModelProviderFactory
}
