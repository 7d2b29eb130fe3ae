/*
 * Supplies ViewModel creation extras, preferring a caller-given producer and falling back to the
 * activity's defaults.
 */
package com.prirolix.bis.friends.ui.self

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A null producer means the activity defaults are used.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity
        .defaultViewModelCreationExtras
}
