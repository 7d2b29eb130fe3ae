/*
 * Supplies CreationExtras when a view model is created for the activity.
 */
package com.prirolix.bis.contacts.ui.group

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// 优先使用外部提供的 CreationExtras，否则使用 Activity 默认值
class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The external producer is called again on every invoke, and its result is returned as is;
        // the activity defaults are used only when no producer is given.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
