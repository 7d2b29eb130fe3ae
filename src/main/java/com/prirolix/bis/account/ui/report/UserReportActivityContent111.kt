package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.MutableState

internal class UserReportActivityContent111(
    private val showBottomMenu: MutableState<Boolean>
) : () -> Unit {
    /**
     * Opens the bottom menu; calling it while already open changes nothing.
     */
    override fun invoke() {
        showBottomMenu.value = true
    }
}
