/*
 * Supplies CreationExtras for creating a view model. It uses the caller's producer when one is
 * given and it returns non-null, and otherwise falls back to the activity's defaults.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelCreationExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (this.extrasProducer != null) {
            val extras = this.extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        return this.activity.defaultViewModelCreationExtras
    }
}
