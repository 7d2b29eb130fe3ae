/*
 * Function object that passes each checked value unchanged to the wrapped invite callback.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

private class InviteSwitchCallback(private val onInviteSwitchChange: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = onInviteSwitchChange(checked)
}
