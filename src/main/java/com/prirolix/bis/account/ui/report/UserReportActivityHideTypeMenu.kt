package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.MutableState

internal class UserReportActivityHideTypeMenu(
    private val showBottomMenu: MutableState<Boolean>
) : () -> Unit {
    /**
     * Closes the bottom menu; the counterpart of UserReportActivityShowTypeMenu.
     */
    override fun invoke() {
        showBottomMenu.value = false
    }
}
