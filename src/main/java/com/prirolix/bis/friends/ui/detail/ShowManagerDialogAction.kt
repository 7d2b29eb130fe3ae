/*
 * Calling it sets the shared showManagerDialog state to true; it never sets the state back to
 * false.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState

/**
 * 显示管理对话框回调
 */
internal class ShowManagerDialogAction(private val showManagerDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showManagerDialog.value = true
    }
}
