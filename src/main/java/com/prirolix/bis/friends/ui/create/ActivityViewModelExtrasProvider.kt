/*
 * Supplies view-model creation extras on each call, using the caller's producer when present and
 * falling back to the activity's defaults otherwise.
 */
package com.prirolix.bis.friends.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
