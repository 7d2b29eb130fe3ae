/*
 * Function object that forwards each invocation to the supplied navigation lambda.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class AddLimitBtnAction(private val toLimitChatPage: () -> Unit) : () -> Unit {
    override fun invoke() {
        toLimitChatPage()
    }
}
