/*
 * Disposes a lifecycle effect by removing its observer from the owner's lifecycle, so events stop
 * arriving once the effect leaves composition.
 */
package com.prirolix.bis.message.ui.list2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifeEffectDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
