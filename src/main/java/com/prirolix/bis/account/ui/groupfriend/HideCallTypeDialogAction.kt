/*
 * Closes the call type dialog by setting the shared state to false, prompting recomposition.
 */
package com.prirolix.bis.account.ui.groupfriend

import androidx.compose.runtime.MutableState

/**
 * 隐藏通话类型对话框
 */
private class HideCallTypeDialogAction(
    private val showCallTypeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCallTypeDialog.value = false
    }
}
