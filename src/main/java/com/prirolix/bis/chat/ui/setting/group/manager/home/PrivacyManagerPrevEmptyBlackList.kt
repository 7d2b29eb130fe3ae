/*
 * A no-op callback that does nothing wherever a no-argument function is expected.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

object PrivacyManagerPrevEmptyBlackList : () -> Unit {
    override fun invoke() {}
}
