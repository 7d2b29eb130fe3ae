/*
 * Opens the bottom menu by setting the shared showBottomMenu state to true when invoked.
 */
package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.MutableState

internal class UserReportActivityShowTypeMenu(
    private val showBottomMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBottomMenu.value = true
    }
}
