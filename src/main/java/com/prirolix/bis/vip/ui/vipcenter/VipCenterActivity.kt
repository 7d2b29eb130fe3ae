package com.prirolix.bis.vip.ui.vipcenter

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * There is no fallback: reading this outside ProvideActivity throws IllegalStateException.
 */
val LocalActivity: ProvidableCompositionLocal<Activity> = compositionLocalOf<Activity> {
    throw IllegalStateException("No Activity provided")
}

@Composable
fun ProvideActivity(activity: Activity, content: @Composable () -> Unit) {
    // A nested ProvideActivity overrides this value for its own content.
    CompositionLocalProvider(LocalActivity provides activity) {
        content()
    }
}

@Composable
fun MyComposable() {
    val activity = LocalActivity.current
}
