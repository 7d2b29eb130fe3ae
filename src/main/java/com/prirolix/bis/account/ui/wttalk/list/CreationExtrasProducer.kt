/*
 * Supplies CreationExtras for ViewModel creation: it uses the given producer when there is one and
 * otherwise falls back to the activity's default extras.
 */
package com.prirolix.bis.account.ui.wttalk.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras{
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
