/*
 * A no-op Boolean callback: the checked value passed in is ignored.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

object PrivacyManagerPrevEmptyToggle : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {}
}
