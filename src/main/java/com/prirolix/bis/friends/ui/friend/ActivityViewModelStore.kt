/*
 * Yields the activity's ViewModelStore on each call, so view models are scoped to that activity.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke() = this.activity.viewModelStore
}
