/*
 * Returns the given producer's extras when one is passed, otherwise the activity's default extras;
 * the fallback applies only to a null producer, because its result cannot be null.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * ViewModelExtras 提供者：优先使用 extrasProducer，否则使用 Activity 的 defaultViewModelCreationExtras。
 */
private class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
