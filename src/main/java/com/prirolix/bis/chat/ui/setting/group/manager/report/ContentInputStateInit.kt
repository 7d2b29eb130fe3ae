/*
 * Creates a new content state that starts as an empty string, a fresh one on every call.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ContentInputStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
