/*
 * Wraps a click lambda as a callable object that delegates to it.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class ButtonComposeAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
