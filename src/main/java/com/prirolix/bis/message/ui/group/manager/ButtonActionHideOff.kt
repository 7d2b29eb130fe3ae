/*
 * Adapts a Boolean callback into a no-argument action that always passes false.
 */
package com.prirolix.bis.message.ui.group.manager

internal class ButtonActionHideOff(
    private val showHide: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        showHide(false)
    }
}
