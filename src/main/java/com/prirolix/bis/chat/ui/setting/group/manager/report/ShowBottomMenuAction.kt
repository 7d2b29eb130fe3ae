/*
 * Opens the bottom menu by setting the shared visibility flag that HideBottomMenuAction clears.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.runtime.MutableState

internal class ShowBottomMenuAction(
    private val showBottomMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBottomMenu.value = true
    }
}
