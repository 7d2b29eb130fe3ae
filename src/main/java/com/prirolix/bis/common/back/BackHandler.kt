/*
 * Registers a back-press callback with the given dispatcher while this composable stays in
 * composition. It removes the callback when the composable leaves or the dispatcher changes, so
 * only a shown dialog intercepts back.
 */
package com.prirolix.bis.common.back

import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * 弹窗或者弹窗  需要显示时add，不显示要remove
 */
@Composable
fun BackHandler(backDispatcher: OnBackPressedDispatcher, onBack: () -> Unit) {
    // Lets the single remembered callback always call the latest onBack without being registered
    // again on each recomposition.
    val currentOnBack by rememberUpdatedState(onBack)

    // Remember in Composition a back callback that calls the `onBack` lambda
    val backCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentOnBack()
            }
        }
    }

    DisposableEffect(backDispatcher) {
        backDispatcher.addCallback(backCallback)

        onDispose {
            Log.d("dev","onDispose")
            backCallback.remove()
        }
    }
}
