/*
 * A no-op callback: invoking it has no effect and returns Unit.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

object PrivacyManagerPrevEmptyAddManager : () -> Unit {
    override fun invoke() {}
}
