/*
 * Callback object that passes each Boolean it receives straight to the wrapped lambda.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class LimitChatChangeAction(
    private val onLimitChatChange: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(limitChat: Boolean) {
        onLimitChatChange.invoke(limitChat)
    }
}
