/*
 * Factory that returns a new MutableState holding an empty string on each call, for use as a state
 * initializer.
 */
package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object UserReportActivityEmptyTextState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
