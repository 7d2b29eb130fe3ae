/*
 * Supplies CreationExtras for view-model creation: the given producer's result when a producer
 * exists, otherwise the activity's default extras.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
