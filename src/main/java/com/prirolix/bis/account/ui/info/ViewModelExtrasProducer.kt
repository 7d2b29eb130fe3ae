/*
 * Supplies view-model creation extras. It uses the given producer's result and falls back to the
 * activity's defaults when there is no producer or it returns null.
 */
package com.prirolix.bis.account.ui.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
