/*
 * Opens the clear confirmation by setting the shared MutableState to true; nothing here resets it.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.compose.runtime.MutableState

/**
 * 显示清空确认弹窗动作
 */
internal class ShowClearDialogAction(
    private val showClearNotificationDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showClearNotificationDialogDelegate.value = true
    }
}
