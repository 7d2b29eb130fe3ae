/*
 * Flips the group-call setting by sending the negation of the captured flag, ignoring the value
 * the switch passes in.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class EnableGroupCallToggle(
    private val onEnableGroupCallChange: (Boolean) -> Unit,
    private val enableGroupCall: Boolean
) : (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        onEnableGroupCallChange(!enableGroupCall)
    }
}
