/*
 * Supplies CreationExtras for a ViewModel lookup, using the given producer when there is one and
 * otherwise the activity's default extras.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
