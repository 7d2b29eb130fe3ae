/*
 * Supplies view-model creation extras on demand for a given activity.
 */
package com.prirolix.bis.message.ui.group.modify

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
):Function0<CreationExtras> {
    /**
     * A null producer, or a producer that returns null, falls back to the activity's default
     * extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
