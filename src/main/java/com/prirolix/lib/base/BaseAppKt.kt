/*
 * Adds BaseApp helpers for reading a string resource and the first configured locale.
 */
@file:JvmName("BaseAppKt")

package com.prirolix.lib.base

import androidx.annotation.StringRes
import java.util.Locale

fun BaseApp.getStr(@StringRes id: Int): String {
    return getString(id)
}

val BaseApp.locale: Locale
    get() = resources.configuration.getLocales()[0]
