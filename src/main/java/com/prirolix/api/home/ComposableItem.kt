/*
 * Renders an item by finding the composable service registered under its runtime class name,
 * logging an error when none exists.
 */
package com.prirolix.api.home

import android.util.Log
import androidx.compose.runtime.Composable

@Composable
fun <T> ComposableItem(item: T?) {

    val b = ComposeServiceManager.getComposable(item!!::class.java.name)?.apply { ComposeItem(item) }

    b ?: Log.e("compose error ", "no data type  is not show data view")
}
