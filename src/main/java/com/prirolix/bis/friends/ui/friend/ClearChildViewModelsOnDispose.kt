/*
 * Empties the activity's childViewModelMap when the owning DisposableEffect is disposed, dropping
 * every stored entry.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.DisposableEffectResult

class ClearChildViewModelsOnDispose(private val activity: DynamicFriendHomeActivity) : DisposableEffectResult {
    override fun dispose() {
        activity.childViewModelMap.clear()

    }

}
