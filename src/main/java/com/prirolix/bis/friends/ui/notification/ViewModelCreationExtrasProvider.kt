/*
 * Supplies CreationExtras for creating a ViewModel, preferring the caller's producer and otherwise
 * using the activity's default extras.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    // 未提供 extrasProducer 或其返回 null 时使用 Activity 默认的 extras
    override fun invoke(): CreationExtras {
        // The producer is called again on every invoke, and its result is not cached.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
