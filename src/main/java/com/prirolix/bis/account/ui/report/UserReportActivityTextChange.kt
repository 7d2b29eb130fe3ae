/*
 * Stores each text value it receives in contentInput, replacing the previous content.
 */
package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.MutableState

internal class UserReportActivityTextChange(
    private val contentInput: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        contentInput.value = it
    }
}
