/*
 * Hands out the activity's own view-model store, so view models created through it stay in that
 * store.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class DefaultStoreProducerAlt(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
