/*
 * Opens the call type dialog by setting the shared state to true, prompting recomposition.
 */
package com.prirolix.bis.account.ui.groupfriend

import androidx.compose.runtime.MutableState

/**
 * 显示通话类型对话框
 */
private class ShowCallTypeDialogAction(
    private val showCallTypeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCallTypeDialog.value = true
    }
}
