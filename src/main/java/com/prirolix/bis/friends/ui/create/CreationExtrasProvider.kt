/*
 * Supplies the CreationExtras used when creating view models, preferring a caller-supplied
 * producer over the activity's own defaults.
 */
package com.prirolix.bis.friends.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both fall through to the activity
        // defaults.
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
