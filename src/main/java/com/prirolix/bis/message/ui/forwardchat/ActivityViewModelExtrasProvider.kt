/*
 * Supplies CreationExtras for an activity-scoped ViewModel: the producer's result when present,
 * otherwise the activity's default extras.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras: CreationExtras?
        if (extrasProducer != null) {
            extras = extrasProducer.invoke()
            // A producer that returns null falls through to the defaults, the same as having no
            // producer.
            if (extras != null) {
                return extras
            }
        }
        return activity.defaultViewModelCreationExtras
    }
}
