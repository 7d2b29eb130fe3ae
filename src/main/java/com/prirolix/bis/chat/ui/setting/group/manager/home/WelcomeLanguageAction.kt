/*
 * Forwards each click unchanged to the welcome-language callback.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class WelcomeLanguageAction(private val toSetWelcomeLanguage: () -> Unit) : () -> Unit {
    override fun invoke() {
        toSetWelcomeLanguage()
    }
}
