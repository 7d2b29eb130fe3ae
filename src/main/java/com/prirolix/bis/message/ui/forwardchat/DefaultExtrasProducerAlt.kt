/*
 * Provides view-model creation extras from an optional caller producer, falling back to the
 * activity's default extras.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class DefaultExtrasProducerAlt(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    /**
     * The fallback is used only when the producer itself is null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
}
