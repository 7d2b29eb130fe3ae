/*
 * Supplies CreationExtras for ViewModel creation.
 */
package com.prirolix.bis.message.ui.group.add

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Uses the given producer's result, or the activity's default extras when no producer was
        // given.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
