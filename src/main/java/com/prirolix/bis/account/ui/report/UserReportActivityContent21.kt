package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.MutableState

internal class UserReportActivityContent21(
    private val showBottomMenu: MutableState<Boolean>
) : () -> Unit {
    /**
     * Closes the bottom menu; the counterpart of UserReportActivityContent111.
     */
    override fun invoke() {
        showBottomMenu.value = false
    }
}
