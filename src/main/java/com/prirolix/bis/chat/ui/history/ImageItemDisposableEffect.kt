/*
 * When the enclosing DisposableEffect leaves composition, resets the stored image download
 * callback to null, so the state that downloadImageItem filled no longer holds it.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback

internal fun DisposableEffectScope.imageItemDisposableEffect(downloadImageCallbackDelegate: MutableState<TUIValueCallback<Any>?>): DisposableEffectResult =
  onDispose {
      downloadImageCallbackDelegate.value  = null
  }
