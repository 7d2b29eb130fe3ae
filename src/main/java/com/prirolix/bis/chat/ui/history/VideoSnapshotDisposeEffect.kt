/*
 * Builds a DisposableEffect result that clears the shared snapshot download callback when the
 * effect leaves composition. The scope argument is unused; this is the same state
 * VideoSnapshotLoader fills before it starts a download.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback

internal class VideoSnapshotDisposeEffect(
    private val downloadSnapshotCallback: MutableState<TUIValueCallback<Any?>?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                downloadSnapshotCallback.value = null
            }
        }
    }
}
