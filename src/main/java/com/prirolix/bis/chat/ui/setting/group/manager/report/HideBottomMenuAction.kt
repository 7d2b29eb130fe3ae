/*
 * Closes the bottom menu by clearing its shared visibility flag; repeated calls just leave it
 * false.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.runtime.MutableState

internal class HideBottomMenuAction(
    private val showBottomMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBottomMenu.value = false
    }
}
